package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (not available): an analytics service, so nothing is
 * counted or sent.
 */
public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
