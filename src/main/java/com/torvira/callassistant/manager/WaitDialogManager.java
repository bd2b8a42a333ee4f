package com.torvira.callassistant.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求过程中的等待框, 同一时间只显示一个
 */
public class WaitDialogManager {

	private static WaitDialogManager instance;
	private ProgressDialog mDialog;

	public static synchronized WaitDialogManager getInstance() {
		if (instance == null) {
			instance = new WaitDialogManager();
		}
		return instance;
	}

	public void show(Context context, int resId) {
		hide();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(context.getString(resId));
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	public void hide() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				try {
					mDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// 所在窗口已经关闭
				}
			}
			mDialog = null;
		}
	}
}
