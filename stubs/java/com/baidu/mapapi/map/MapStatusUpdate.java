package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): a move of the map's camera.
 */
public class MapStatusUpdate {
}
