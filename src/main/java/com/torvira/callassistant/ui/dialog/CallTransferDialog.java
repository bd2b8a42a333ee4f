package com.torvira.callassistant.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.CallTransferNumUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ChangeMode;
import com.torvira.callassistant.bean.event.ChangeModeevent;
import com.torvira.callassistant.bean.event.DialogEvent_callTransfer;
import com.torvira.callassistant.manager.AsyncTaskManager;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.PersonMationActivity;
import com.torvira.comm.APNMgr;

/**
 * 呼转设置窗口
 */
public class CallTransferDialog extends Dialog {
	private Context mContext;
	private Button mOk;
	private Button mCancel;
	private boolean mSettingOk = false;
	private boolean picked;
	private int code = 0;

	public CallTransferDialog(Context context, String onsethavePer) {
		super(context);
		mContext = context;
	}

	public CallTransferDialog(Context context, boolean picked) {
		super(context);
		mContext = context;
		this.picked = picked;
	}

	public CallTransferDialog(Context context, boolean picked, int code) {
		super(context);
		mContext = context;
		this.picked = picked;
		this.code = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for bus events while shown; the dismiss listener below unregisters it, and
		// that also covers cancel.
		EventsBusManager.register(this);
		// Together with the back key override below, this keeps the dialog open until one of its
		// buttons closes it.
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_call_transfer2);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				EventsBusManager.unregister(CallTransferDialog.this);

			}
		});
	}

	private void initView() {
		LayoutParams lp = getWindow().getAttributes();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		mOk = (Button) findViewById(R.id.ok);
		mCancel = (Button) findViewById(R.id.cancel);
		textView = (TextView) findViewById(R.id.txtmessage);
		// With picked set, the request starts at once and both buttons stay hidden until the
		// transfer setup succeeds.
		if (picked) {
			mOk.setVisibility(View.INVISIBLE);
			mCancel.setVisibility(View.GONE);
			getApi();
		}

		// Set callbacks for button click events
		mOk.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!APNMgr.INSTANCE.isNetworkAvailable(mContext)) {
					// 弹出吐丝，网络不可用
					UiCommon.showTip(mContext, R.string.call_fail);
					return;
				}

				// The button works in two steps. The first tap requests the transfer order and
				// hides the buttons. Once SettingCalltrans succeeds, mSettingOk is true and the
				// next tap closes the dialog.
				if (mSettingOk == false) {
					textView.setText(R.string.calltransfer_msg);

					mOk.setVisibility(View.INVISIBLE);
					mCancel.setVisibility(View.GONE);
					getApi();
				} else {
					dismiss();
					if (!picked) {
						// 弹出第一次强制输入资料
						SettingUtil.setSetting_CallDialog(mContext, true);
						// This path does not set FirstExit, so the profile screen can open again
						// on a later confirm.
						if (!SettingUtil.getSetting_FirstExit(mContext)) {
							Intent inten = new Intent(mContext,
									PersonMationActivity.class);
							inten.putExtra("requst", 100);
							UiCommon.showActivity(mContext, inten, 1010);

						}
					}
				}

			}
		});

		mCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();

				if (!picked) {
					// FirstExit is set before opening the profile screen, so the cancel path opens
					// it at most once.
					if (!SettingUtil.getSetting_FirstExit(mContext)) {
						SettingUtil.setSetting_FirstExit(mContext, true);
						Intent inten = new Intent(mContext,
								PersonMationActivity.class);
						inten.putExtra("requst", 100);
						UiCommon.showActivity(mContext, inten, 1010);

					}
				}

			}
		});

	}

	private TextView textView;

	public void onEventMainThread(ChangeModeevent event) {
		if (event != null) {
			if (event.getChangeMode() != null) {

				ChangeMode info = event.getChangeMode();

				// Code 1000 counts as success; the forward numbers are stored before
				// SettingCalltrans runs task 1.
				if (event.getChangeMode().getCode() == 1000) {

					CallTransferNumUtil.setForwardNum(mContext,
							info.getList());
					SettingCalltrans();
					// 上传通讯录
					AsyncTaskManager.uploadAddressBookThread(mContext, null);

				}

			}
		}
	}

	public void onEventMainThread(DialogEvent_callTransfer event) {

		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(mContext,
						R.string.get_data);
			} else {

				WaitDialogManager.getInstance().hide();

			}
		}
	}

	public void SettingCalltrans() {

		AsyncTaskManager.executeTask(1, mContext);
		AsyncTaskManager.setListener(1, new AsyncTaskManager.AsyncTaskListener() {

			@Override
			public void onSuccessListener(Object object) {
				// 设置完成
				textView.setText("设置已完成！");
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mOk.setVisibility(View.VISIBLE);
				mOk.setText("确定");
				mOk.setEnabled(true);
				mSettingOk = true;

			}

			@Override
			public void onFailListener(Object object) {
				// On failure the user may retry, which runs task 1 again with a fresh listener;
				// declining leaves the buttons hidden.
				new AlertDialog.Builder(mContext)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.prompt)
						.setMessage(mContext.getString(R.string.str_try_again))
						.setPositiveButton(R.string.str_yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										SettingCalltrans();

									}
								})
						.setNegativeButton(R.string.str_no,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();

			}
		});

	}

	public void getApi() {
		// Uses mode id 2 with the saved phone number; CancelHuanhaoDialog uses mode id 1 with the
		// old number.
		SvmApiManager.getInstance(mContext).listTransOrderByModeId(
				SettingUtil.getSetting_phonenum(mContext), 2,
				DialogEvent_callTransfer.newInstance());
	}

	// 捕获返回事件按钮

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is not passed to the default handling, so it never cancels this dialog.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
