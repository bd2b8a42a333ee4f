/*
 * Runs a call-forwarding check and shows its outcome in a centered message box. onCreate registers
 * the dialog with EventsBusManager, and initView asks SvmApiManager to test the stored phone
 * number. A TestStutrsEvent with submit state "0" saves the test id in SettingUtil and requests
 * the result, and each GetCallingStatusEvent without a result state requests it again. Once a
 * result state arrives, the OK button appears, set either to close or to set forwarding again, and
 * the dialog unregisters; dismissal also unregisters it.
 */
package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.GetCallingStatusEvent;
import com.torvira.callassistant.bean.event.TestStutrsEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;

public class TestTransDialog extends Dialog {
	private Context context;
	private Button mOk;
	private TextView textView;
	/**
	 * Set to true only by a result state of "0". It decides whether OK just closes the dialog or
	 * reopens CallTransferDialog.
	 */
	private boolean closed=false;

	public TestTransDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventsBusManager.register(this);
		// Outside touches are ignored. The back key can still cancel the dialog, and the dismiss
		// listener then unregisters it.
		setCanceledOnTouchOutside(false);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_call_transfer);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
		
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				EventsBusManager.unregister(TestTransDialog.this);
				
			}
		});

	}

	private void initView() {
		android.view.WindowManager.LayoutParams attrs = getWindow()
				.getAttributes();
		attrs.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		attrs.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		attrs.gravity = Gravity.CENTER;
		getWindow().setAttributes(attrs);

		mOk = (Button) findViewById(R.id.ok);
		// Stays hidden until a GetCallingStatusEvent carries a result state, so the user cannot
		// use this button before the check finishes.
		mOk.setVisibility(View.INVISIBLE);
		textView = (TextView) findViewById(R.id.txtmessage);
		textView.setGravity(Gravity.CENTER);
		textView.setText(R.string.testtrans);
		textView.setTextColor(context.getResources().getColor(
				R.color.shall_blue));
		// Passes no callback, so this dialog reacts only through its onEventMainThread handlers.
		SvmApiManager.getInstance(context).testCallingStatus(
				SettingUtil.getSetting_phonenum(context), null);
		mOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (closed) {
					dismiss();
				}else {
					// Reached after a failed result: CallTransferDialog is opened with true and
					// shown before this dialog is dismissed.
					CallTransferDialog dialog=new CallTransferDialog(context, true);
					dialog.show();
					dismiss();
				}
			

			}
		});
	}

	/**
	 * Submit state "0" stores the test id and starts the status polling below. "2" and "3" only
	 * show a tip, and any other state is ignored.
	 */
	public void onEventMainThread(TestStutrsEvent event) {
		if (event != null) {
			if (event.getGetInfo() != null) {
				if (event.getGetInfo().getSubmitState().equals("0")) {
					//submitSuccess
					UiCommon.showTip(context, R.string._laidian);
					SettingUtil.setTestTransId(context, event.getGetInfo().getId());
				SvmApiManager.getInstance(context).getCallingStatusTestResult(SettingUtil.getTestTransId(context), false, null);

				} else if (event.getGetInfo().getSubmitState().equals("2")) {
					// submitting
					UiCommon.showTip(context, R.string.tip_servece_buzy);
				} else if (event.getGetInfo().getSubmitState().equals("3")) {
					// submitfailure
					UiCommon.showTip(context, R.string.data_err);
				}
			}
		}
	}
	
	public void onEventMainThread(GetCallingStatusEvent event) {
		if (event != null) {
			if (event.getGetinfo() != null) {
				// A null or empty result state means the test has not finished. The early return
				// skips the unregister at the end, so the dialog stays registered for the answer
				// to this repeated request.
				if (TextUtils.isEmpty(event.getGetinfo().getResultState())) {
					// no result yet: ask again and stay registered
					SvmApiManager.getInstance(context).getCallingStatusTestResult(SettingUtil.getTestTransId(context), false, null);
					return;
				}
				else if (event.getGetinfo().getResultState().equals("0")) {
					//success
					textView.setText("验证成功,呼转正常");
					textView.setGravity(Gravity.CENTER);
					mOk.setVisibility(View.VISIBLE);
					mOk.setText("关闭");
					mOk.setTextColor(context.getResources().getColor(R.color.shall_black));
					closed=true;
				} else {
					//failed
					textView.setText("验证失败,请重新设置");
					textView.setGravity(Gravity.CENTER);
					mOk.setVisibility(View.VISIBLE);
					mOk.setText(R.string.setting_again);
					mOk.setTextColor(context.getResources().getColor(R.color.shall_black));
					closed=false;

				}
			}
		}
		// Reached for any non-empty result state and also for a null event or info, so the dialog
		// stops listening after the first real answer.
		EventsBusManager.unregister(this);
	}
}
