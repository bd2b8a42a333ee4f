/*
 * Runs phone-number registration in two steps: request an SMS verification code, then submit
 * phone, code and password. Sending starts a 60-second countdown on the send button and asks the
 * server for the code. The VerifyCodeInfoEvent result stores the returned verify id in verfiyid,
 * and the later register call sends that id back. Progress and results arrive as onEventMainThread
 * events. A successful registration returns result code 900 with the entered phone number in the
 * "ePhonenum" extra.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.DialogEvent_Register;
import com.torvira.callassistant.bean.event.DialogEvent_sendVerify;
import com.torvira.callassistant.bean.event.RegisterInfoEvent;
import com.torvira.callassistant.bean.event.VerifyCodeInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button leftButton, sendVerifyCode, regButton;
	private TextView title;
	private CountDownTimer countDownTimer;
	private EditText ePhonenum, eVerifyCode, ePassword;
	/**
	 * Stays empty until a send-code result with code 1000 arrives; submitting before then sends
	 * the empty string.
	 */
	private String verfiyid = "";
	@Override
	protected void loadData(boolean force) {

	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);

		initView();
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);

		regButton = (Button) findViewById(R.id.submit);
		sendVerifyCode = (Button) findViewById(R.id.bSendVerifyCode);

		title = (TextView) findViewById(R.id.head_title);

		ePhonenum = (EditText) findViewById(R.id.ePhoneNum);
		eVerifyCode = (EditText) findViewById(R.id.eVerifyCode);
		ePassword = (EditText) findViewById(R.id.ePhoneword);

		leftButton.setVisibility(View.VISIBLE);
		title.setText(R.string.register);

		leftButton.setOnClickListener(this);
		sendVerifyCode.setOnClickListener(this);
		regButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.submit:
			// Only the phone and code fields are checked for emptiness; the password is passed as
			// typed, even when empty.
			if (TextUtils.isEmpty(ePhonenum.getText().toString())) {
				UiCommon.showTip(this, R.string.str_phone_notnull);
			} else if (TextUtils.isEmpty(eVerifyCode.getText().toString())) {
				UiCommon.showTip(this, R.string.str_verifycode_notnull);
			} else {
				SvmApiManager.getInstance(this).register(
						ePhonenum.getText().toString(), verfiyid,
						eVerifyCode.getText().toString(),
						ePassword.getText().toString(),
						DialogEvent_Register.newInstance());
			}
			break;
		case R.id.bSendVerifyCode:
			if (TextUtils.isEmpty(ePhonenum.getText().toString())) {
				UiCommon.showTip(this, R.string.str_phone_notnull);
			} else {
				// A new timer is built on every send and started before the request goes out, so
				// the countdown runs whatever the request's outcome.
				coutTime();
				countDownTimer.start();
				SvmApiManager.getInstance(this).sendVerifyCode(
						ePhonenum.getText().toString(), 1,
						DialogEvent_sendVerify.newInstance());
			}
			break;

		default:
			break;
		}
	}

	private void coutTime() {
		// Counts 60 000 ms in 1 000 ms ticks. Each tick keeps the button unclickable and shows
		// whole seconds left; for example, 45 300 ms remaining shows 45 followed by the retry
		// text. onFinish makes the button clickable again and restores the get-code text.
		countDownTimer = new CountDownTimer(1000 * 60, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				sendVerifyCode.setClickable(false);
				sendVerifyCode.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				sendVerifyCode.setClickable(true);
				sendVerifyCode.setText(R.string.get_yz);
			}
		};
	}

	/**
	 * 添加进度条
	 * 
	 * @param event
	 */
	public void onEventMainThread(DialogEvent_sendVerify event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this,
						R.string.register_string_sendmsg);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	/**
	 * 验证码发送结果
	 * 
	 * @param event
	 */
	public void onEventMainThread(VerifyCodeInfoEvent event) {
		if (event != null) {
			if (event.getInfo() != null) {
				if (event.getInfo().getCode() == 1000) {
					// The returned verify code is kept for the register request. Any other code
					// leaves verfiyid unchanged.
					verfiyid = event.getInfo().getVerifycode();
					UiCommon.showTip(this,
							R.string.register_string_sendmsg_already);
				} else {
					UiCommon.showTip(this,
							R.string.register_string_sendmsg_fail);
				}
			} else {
				UiCommon.showTip(this, R.string.register_string_sendmsg_fail);
			}
		}
	}

	/**
	 * 添加进度条
	 * 
	 * @param event
	 */
	public void onEventMainThread(DialogEvent_Register event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this,
						R.string.register_string_registering);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	/**
	 * 注册结果
	 * 
	 * @param event
	 */
	public void onEventMainThread(RegisterInfoEvent event) {
		if (event != null) {
			if (event.getInfo() != null) {
				// Success needs code 1000 and isSuccess true. A false flag shows the server's own
				// message, while other codes or a missing info show the generic failure tip.
				if (event.getInfo().getCode() == 1000) {
					if (event.getInfo().isSuccess()) {
						UiCommon.showTip(this,
								R.string.register_string_register_sucess);

						// The typed phone number goes back to the caller under the key ePhonenum,
						// with result code 900.
						Bundle bundle = new Bundle();
						bundle.putString("ePhonenum", ePhonenum.getText()
								.toString());
						Intent intent = new Intent();
						intent.putExtras(bundle);

						setResult(900, intent);
						finish();
					} else {
						UiCommon.showTip(this, event.getInfo().getMsg());
					}
				} else {
					UiCommon.showTip(this, R.string.register_string_register_fail);
				}
			} else {
				UiCommon.showTip(this, R.string.register_string_register_fail);
			}
		}
	}
}
