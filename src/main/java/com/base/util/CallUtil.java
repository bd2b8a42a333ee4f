package com.base.util;

import android.app.Activity;
import android.content.Context;
import android.telecom.TelecomManager;

/**
 * 通话控制
 */
public class CallUtil {

	/**
	 * 挂断当前通话(拨号设置呼叫转移后用)
	 */
	public static void hangupCall(Activity activity) {
		if (activity == null) {
			return;
		}
		TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
		try {
			telecomManager.endCall();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
