/*
 * Resets an account password in two steps: the phone number first requests a verification code,
 * then the number, code and new password are submitted together. Both requests go through
 * SvmApiManager, and the replies come back as events to the onEventMainThread handlers. Those
 * handlers show tips, keep the returned code in sendcode and close the screen on success. Sending
 * a code also starts a 60-second countdown that locks the send button until it ends.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.DialogEvent_sendVerify;
import com.torvira.callassistant.bean.event.VerifyCodeInfoEvent;
import com.torvira.callassistant.bean.event.resetPasswordEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;

public class ResetActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private Button leftButton, regButton;
	private Button bSendVerifyCode;
	private EditText eVerifyCode;
	private EditText ePhoneword;
	private EditText ePhoneNum;
	/**
	 * Verification code parsed from the last successful send reply; it stays 0 until one arrives
	 * and is sent as text with every reset request.
	 */
	private int sendcode;
	/**
	 * Replaced with a new timer by coutTime on each send click, so coutTime must run before start
	 * is called.
	 */
	private CountDownTimer countDownTimer;
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		title = (TextView) findViewById(R.id.head_title);
		leftButton = (Button) findViewById(R.id.head_left);
		bSendVerifyCode = (Button) findViewById(R.id.bSendVerifyCode);
		eVerifyCode = (EditText) findViewById(R.id.eVerifyCode);
		ePhoneword = (EditText) findViewById(R.id.ePhoneword);
		ePhoneNum = (EditText) findViewById(R.id.ePhoneNum);
		submit = (Button) findViewById(R.id.submit);
		submit.setText(R.string.submit);
		leftButton.setVisibility(View.VISIBLE);
		title.setText(R.string.resetpassword);
		leftButton.setOnClickListener(this);
		bSendVerifyCode.setOnClickListener(this);
		submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.submit:
			// The three fields are checked in order and only the first empty one is reported;
			// break leaves the switch without sending anything.
			if (TextUtils.isEmpty(ePhoneNum.getText().toString())) {
				UiCommon.showTip(this, R.string.str_phone_notnull);
				break;
			}
			if (TextUtils.isEmpty(eVerifyCode.getText().toString())) {
				UiCommon.showTip(this, R.string.str_verifycode_notnull);
				break;
			}
			if (TextUtils.isEmpty(ePhoneword.getText().toString())) {
				UiCommon.showTip(this, R.string.str_password_notnull);
				break;
			}
			// Only the hash from UiCommon.toMd5 of the password bytes is passed to the reset call;
			// the typed text is not sent.
			String password = UiCommon.toMd5(ePhoneword.getText().toString()
					.getBytes());
			SvmApiManager.getInstance(this).resetPassword(
					ePhoneNum.getText().toString(), password,
					sendcode + "", eVerifyCode.getText().toString(), null);
			break;
		case R.id.bSendVerifyCode:
			if (TextUtils.isEmpty(ePhoneNum.getText().toString())) {
				UiCommon.showTip(this, R.string.str_phone_notnull);
				break;
			}
			// The countdown starts before the request is made, so the button is locked even if the
			// send later fails.
			coutTime();
			countDownTimer.start();
			SvmApiManager.getInstance(this).sendVerifyCode(
					ePhoneNum.getText().toString(), 2,
					DialogEvent_sendVerify.newInstance());
			break;
		default:
			break;
		}

	}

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

	private void coutTime() {
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Set on every tick, which keeps repeated taps from sending more codes while the
				// countdown runs.
				bSendVerifyCode.setClickable(false);
				// Integer division floors the remaining time, so 59,400 ms left shows 59.
				bSendVerifyCode.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				// Only the finish callback makes the button clickable again, after the full 60
				// seconds.
				bSendVerifyCode.setClickable(true);
				bSendVerifyCode.setText(R.string.get_yz);
			}
		};
	}

	public void onEventMainThread(DialogEvent_sendVerify event) {
		if (event != null) {
			// Shows the wait dialog while the send is in progress and hides it when the event
			// reports it should not show.
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this,
						R.string.register_string_sendmsg);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	};

	public void onEventMainThread(resetPasswordEvent event) {
		if (event != null) {
			if (event.getReInfo() != null) {
				// Replies with any other code are ignored without a tip; only a null reply body
				// shows the send-failure message.
				if (event.getReInfo().getCode() == 1000) {
					if (event.getReInfo().isSuccess()) {
						// The verify result chooses the outcome: "1" shows success and closes the
						// screen, "2" shows the fail message, and anything else shows the server's
						// message.
						if (event.getReInfo().getVerifyResult().equals("1")) {
							UiCommon.showTip(this,
									R.string.reset_password_success);
							finish();
						} else if (event.getReInfo().getVerifyResult()
								.equals("2")) {
							UiCommon.showTip(this,
									R.string.reset_password_fail);
						} else {
							UiCommon.showTip(this, event.getReInfo().getMsg());
						}

					} else {
						UiCommon.showTip(this, event.getReInfo().getMsg());
					}
				}
			} else {
				UiCommon.showTip(this, R.string.register_string_sendmsg_fail);
			}

		}
	}

	public void onEventMainThread(VerifyCodeInfoEvent event) {
		if (event != null) {
			if (event.getInfo() != null) {
				if (event.getInfo().getCode() == 1000) {
					// The code from a reply with code 1000 is stored as an int for the later reset
					// call; any other reply, or none, shows the send-failure tip.
					sendcode = Integer.parseInt(event.getInfo().getVerifycode());
					UiCommon.showTip(this, R.string.register_string_sendmsg_already);
				} else {
					UiCommon.showTip(this, R.string.register_string_sendmsg_fail);
				}
			} else {
				UiCommon.showTip(this, R.string.register_string_sendmsg_fail);
			}
		}
	}

}
