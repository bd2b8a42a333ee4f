/*
 * Shows modal alert dialogs on the context stored by init, so init must run before any showDialog
 * call. The tag decides the kind of dialog: FINISH_PAY (-1) gives a dialog whose confirm button
 * finishes the Activity and reports 1012 with the pay type. Tags 1, 5 and 8 give a plain dialog
 * that only dismisses. Any other tag shows nothing.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvira.comm.util.InitResoures;
import com.torvira.comm.util.initTreaty.InitTreaty;

public class AlertDialogManager {
	public static final int FINISH_PAY = -1;
	private static Context mContext;

	private static void createDialog(String msg, final boolean isfinish) {
		createDialog(msg, isfinish, -1);
	}

	/**
	 * When isfinish is true, mContext is cast to Activity on confirm, so init must have been given
	 * an Activity.
	 */
	private static void createDialog(String msg, final boolean isfinish, final int payType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(InitResoures.INSTANCE.findviewbystr("nskypayd_infoicon", "drawable"));
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isfinish) {
					((Activity) mContext).finish();
					// 1012: payment failed / cancelled
					InitTreaty.getPayManager().doCallbackisPay(1012,"",payType);
				}
			}
		});
		if (isfinish) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
		}
		builder.show();
	}

	public static void init(Context context) {
		mContext = context;
	}

	public static void showDialog(int tag, String msg) {
		showDialog(tag, msg, -1);
	}

	public static void showDialog(int tag, String msg, int payType) {
		// A null or empty message is replaced by a default text.
		if (TextUtils.isEmpty(msg)) {
			msg = "支付异常";
		}
		switch (tag) {
		case 1:
			createDialog(msg, false);
			break;
		case 5:
		case 8:
			createDialog(msg, false);
			break;
		case FINISH_PAY:
			createDialog(msg, true,payType);
			break;
		default:
			break;
		}
	}

}
