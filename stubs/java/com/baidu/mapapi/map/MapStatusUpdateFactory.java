package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): makes camera moves.
 */
public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLngZoom(LatLng center, float zoom) {
		return new MapStatusUpdate();
	}
}
