/*
 * Receives billing-result messages, shows the user a toast or dialog, and forwards simple outcome
 * codes to the second Handler given at construction. Init results go out as what 1105 with arg1
 * set to 1 or 0. Purchase results go out as what 1201 and keep the incoming arg1. Query and
 * unsubscribe results are only shown, never forwarded. After a failed purchase, a query or an
 * unsubscribe, the shared progress dialog in PayUtil is closed.
 */
package com.torvira.comm.pay.CNMM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvira.comm.pay.PayUtil;
import com.torvira.comm.util.InitResoures;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;

	private Context context;
	private Handler mHandler;

	public IAPHandler(Activity activity, Handler handler) {
		this.context = activity;
		this.mHandler = handler;
	}

	private void initShow(String reason) {
		Toast.makeText(context, "初始化：" + reason, Toast.LENGTH_LONG).show();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH: {
			// Success is recognised only when the whole message text matches the success text,
			// ignoring case; any other text counts as failure and is shown in a toast.
			if (((String) msg.obj).equalsIgnoreCase(new String("应用内付费初始化成功!"))) {
				mHandler.obtainMessage(1105, 1, 0).sendToTarget();
			} else {
				initShow((String) msg.obj);
				mHandler.obtainMessage(1105, 0, 0).sendToTarget();
			}
			break;
		}

		case BILL_FINISH:
			// arg1 of 1 means success; on that branch only a toast is shown and the progress
			// dialog is not closed here.
			if (msg.arg1 == 1) {// success
				PayUtil.showTip(context, (String) msg.obj);
			} else {
				PayUtil.closeProgress();
				showDialog("商品购买", (String) msg.obj);
			}
			// Forwarded for both outcomes, so the receiver reads success or failure from arg1.
			mHandler.obtainMessage(1201, msg.arg1, 0).sendToTarget();
			break;

		case QUERY_FINISH:
			showDialog("已购商品查询", (String) msg.obj);
			PayUtil.closeProgress();
			break;

		case UNSUB_FINISH:
			showDialog("已购商品退订", (String) msg.obj);
			PayUtil.closeProgress();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns without showing anything when there is no context or the activity is finishing;
	 * context must be an Activity or the cast throws.
	 */
	public void showDialog(String title, String msg) {
		if (null == context || ((Activity)context).isFinishing()) {
    		return;
    	}
		
		InitResoures.INSTANCE.setCurrActivity(context);
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(title);
		ad.setIcon(context.getResources().getDrawable(InitResoures.INSTANCE.
				findviewbystr("nskypayd_infoicon", "drawable")));
		// A null message falls back to a fixed English text, so the dialog body is never null.
		ad.setMessage(msg == null ? "Undefined error" : msg);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.create().show();
	}

}
