package com.torvira.comm.util;

import android.content.Context;

/**
 * 资源查找: 支付库不带自己的 R, 它的 nskypayd_* 资源由所在应用打包,
 * 按名称和类型在当前界面的应用里查 id。
 */
public enum InitResoures {
	INSTANCE;

	private Context mCurrActivity;

	public void setCurrActivity(Context context) {
		mCurrActivity = context;
	}

	/**
	 * @param name 资源名, 如 "nskypayd_paylist"
	 * @param type 资源类型, 如 "id"、"layout"、"drawable"、"string"、"style"
	 * @return 资源 id, 没有时为 0
	 */
	public int findviewbystr(String name, String type) {
		return mCurrActivity.getResources().getIdentifier(name, type,
				mCurrActivity.getPackageName());
	}
}
