package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): how the own location is shown on the map.
 */
public class MyLocationConfigeration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfigeration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
	}
}
