package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): a point.
 */
public class LatLng {

	public LatLng(double latitude, double longitude) {
	}
}
