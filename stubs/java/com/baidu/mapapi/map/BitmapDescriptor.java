package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): an image for the map.
 */
public class BitmapDescriptor {

}
