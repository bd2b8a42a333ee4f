package com.torvira.comm.pay.aplipay.util;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Alipay's sample helper (BaseHelper): a progress dialog, and Alipay's
 * "key=value" result strings read into a JSONObject.
 */
public class BaseHelper {

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	/** "a={1};b={2}" 按 split 分开, 每段按第一个 '=' 分成键和值 */
	public static JSONObject string2JSON(String src, String split) {
		JSONObject json = new JSONObject();
		try {
			for (String pair : src.split(split)) {
				int i = pair.indexOf('=');
				if (i > 0) {
					json.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
