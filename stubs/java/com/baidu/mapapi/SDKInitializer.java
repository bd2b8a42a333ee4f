package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK (not available; a map renderer is not rebuilt): there is nothing to initialise.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
