package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): the map of a MapView; with no map drawn, its settings change nothing.
 */
public class BaiduMap {

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfigeration configeration) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
