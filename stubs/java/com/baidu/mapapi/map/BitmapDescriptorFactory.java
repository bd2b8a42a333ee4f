package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): makes map images.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
