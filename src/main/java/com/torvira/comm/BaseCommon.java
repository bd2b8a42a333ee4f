package com.torvira.comm;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 公共方法: md5 摘要与手机唯一标识
 */
public enum BaseCommon {

	INSTANCE;

	/**
	 * md5 摘要, 32 位小写十六进制
	 */
	public static String toMd5(byte[] bytes) {
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(bytes);
			StringBuilder hexString = new StringBuilder();
			for (byte b : algorithm.digest()) {
				String a = Integer.toHexString(0xFF & b);
				if (a.length() == 1) {
					a = "0" + a;
				}
				hexString.append(a);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 手机唯一标识: IMEI, 取不到时用 ANDROID_ID
	 */
	public String getPhoneUniqueId(Context context) {
		String id = null;
		try {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = telManager.getDeviceId();
		} catch (SecurityException e) {
			// 无 READ_PHONE_STATE 权限
		}
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
