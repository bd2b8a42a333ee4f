/*
 * Runs the change-number flow. The user enters a new phone number and asks for a code, which
 * starts a one-minute lock on the send button. The send reply stores the server's code in
 * sendcode. "Next" submits that stored code, the typed code and the phone number to
 * checkVerifyCode. A fully successful check passes the number on to BuldOldPhoneActivity and
 * closes this screen. Replies arrive as event-bus events on the main thread.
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
import com.torvira.callassistant.bean.event.CheckVeriyEvent;
import com.torvira.callassistant.bean.event.DialogEvent_ChangeSend;
import com.torvira.callassistant.bean.event.DialogEvent_Check;
import com.torvira.callassistant.bean.event.VerifyCodeInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.dialog.HuanHaoDialog;

/**
 * 更换号码
 */
public class ChangeAssisActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText phoneEdit;
	private EditText evifyEdit;
	private Button sendButton;
	private Button leftButton;
	private Button nextButton;
	private TextView mtitView;
	/**
	 * Set only by a send reply with code 1000; it stays 0 until then and is passed to
	 * checkVerifyCode along with the user's input.
	 */
	private int sendcode;
	/**
	 * Recreated by coutTime() on every accepted send tap.
	 */
	private CountDownTimer countDownTimer;
	private ChangeAssisActivity context = ChangeAssisActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_changenum);
		leftButton = (Button) this.findViewById(R.id.head_left);
		mtitView = (TextView) this.findViewById(R.id.head_title);
		sendButton = (Button) this.findViewById(R.id.bSendVerifyCode);
		phoneEdit = (EditText) this.findViewById(R.id.new_phone);
		evifyEdit = (EditText) this.findViewById(R.id.eVerifyCode);
		nextButton = (Button) this.findViewById(R.id.next);
		leftButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		mtitView.setText(R.string.new_phone_sv);
		// Opens a HuanHaoDialog with argument 2 as soon as the screen is created.
		HuanHaoDialog huanHaoDialog = new HuanHaoDialog(this, 2);
		huanHaoDialog.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.head_left:// 返回按钮
			finish();
			break;
		case R.id.next:// 下一步
			// The phone field is checked before the code field, so only one tip shows at a time.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				UiCommon.showTip(this, R.string.str_phone_notnull);
			} else if (TextUtils.isEmpty(evifyEdit.getText().toString())) {
				UiCommon.showTip(this, R.string.str_verifycode_notnull);
			} else {
				SvmApiManager.getInstance(this).checkVerifyCode(sendcode,
						evifyEdit.getText().toString(),
						phoneEdit.getText().toString(),
						DialogEvent_Check.newInstance());
			}
			break;
		case R.id.bSendVerifyCode:// 发送验证码
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				UiCommon.showTip(this, R.string.str_phone_notnull);
			} else {
				// The timer is built and started before the request goes out, so the button locks
				// whether or not the send succeeds.
				coutTime();
				countDownTimer.start();
				int type = 2;
				SvmApiManager.getInstance(context).sendVerifyCode(
						phoneEdit.getText().toString(), type,
						DialogEvent_ChangeSend.newInstance());
			}
			break;
		default:
			break;
		}
	}

	/** 倒计时 */
	private void coutTime() {
		// Runs 60000 ms with 1000 ms ticks. Integer division shows whole seconds, so 59500 ms left
		// gives "59".
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				sendButton.setClickable(false);
				sendButton.setText((millisUntilFinished / 1000) + "秒后重发");
			}

			@Override
			public void onFinish() {
				// After the full minute the button becomes clickable again and gets back its
				// original label.
				sendButton.setClickable(true);
				sendButton.setText(R.string.get_yz);
			}
		};
	}

	/** 验证码发送 */
	public void onEventMainThread(VerifyCodeInfoEvent event) {
		// A null event is ignored. A null result or any code other than 1000 shows the send-failed
		// tip and leaves sendcode unchanged.
		if (event != null) {
			if (event.getInfo() != null) {
				if (event.getInfo().getCode() == 1000) {
					// The returned code is parsed to int, so the later check compares numbers; any
					// leading zeros are dropped.
					sendcode = Integer.parseInt(event.getInfo().getVerifycode());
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

	/** 验证码验证 */
	public void onEventMainThread(CheckVeriyEvent event) {
		// Success needs code 1000, a non-zero verify result and isSuccess() all at once. A verify
		// result of 0 gives the wrong-code tip, and a false isSuccess shows the server's message.
		if (event != null) {
			if (event.getInfo() != null) {
				if (event.getInfo().getCode() == 1000) {
					if (event.getInfo().getVerifyResult() == 0) {
						UiCommon.showTip(this, R.string.check_yanzhenma_fail);
					} else {
						if (event.getInfo().isSuccess()) {
							UiCommon.showTip(this,
									R.string.check_yanzhenma_success);
							// The new number travels under "newphone", and finish() removes this
							// screen so back does not return to it.
							Intent intent = new Intent(this,
									BuldOldPhoneActivity.class);
							intent.putExtra("newphone", phoneEdit.getText()
									.toString());
							UiCommon.showActivity(context, intent);
							finish();
						} else {
							UiCommon.showTip(this, event.getInfo().getMsg());
						}
					}
				} else {
					// A code other than 1000 reuses the send-failed message even though this reply
					// comes from the check step.
					UiCommon.showTip(this,
							R.string.register_string_sendmsg_fail);

				}
			} else {
				UiCommon.showTip(this, R.string.register_string_sendmsg_fail);

			}
		}
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle savedInstanceState) {

	}

	@Override
	protected void loadData(boolean refresh) {

	}
}
