/*
 * Shows a four-digit lock screen and closes it when the typed code matches the stored privacy
 * password. A TextWatcher on the LockTextView input keeps a count of the indicator images that are
 * shown. When the count reaches four, it hashes the text with UiCommon.toMd5 and compares the
 * result with the value SettingUtil stores. Each mismatch uses one of five tries and posts a
 * delayed message whose handler clears the input. When the tries run out, privacy protection is
 * switched off and LoginActivity opens, as it also does from the forgot-password button.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.LockTextView;
import com.torvira.callassistant.R;

public class LockActivity extends BaseActivity implements View.OnClickListener {
	private EditText editcode;
	private Button rigButton, mLeftButton;
	private TextView title;
	private LockTextView loView;
	/**
	 * Number of indicator images now visible. onTextChanged keeps it in step with the input
	 * length, and the handler resets it.
	 */
	private int code = 0;
	private static int PRESS = 1;
	private int imav = 5;// 输入密码次数
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PRESS) {
				// 重置清除密码
				code = 1;
				loView.identcode.setText("");// 清空密码
				loView.setTextGoOn(LockActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock);
		initView();
	}

	private void initView() {
		editcode = (EditText) findViewById(R.id.editcode);
		rigButton = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);
		mLeftButton = (Button) findViewById(R.id.head_left);
		mLeftButton.setVisibility(View.GONE);
		rigButton.setVisibility(View.VISIBLE);
		title.setText(R.string.lock_user);
		rigButton.setText(R.string.foegetpassword);
		rigButton.setOnClickListener(this);
		loView = new LockTextView();
		loView.setView(findViewById(R.id.ima_code));
		loView.identcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Moves one indicator per callback. Typing the first digit with code 0 and length
				// 1 shows ima[0] and makes code 1. Deleting with code 2 and length 1 hides ima[1]
				// and makes code 1.
				if (code <= s.length()) {
					loView.ima[code].setVisibility(View.VISIBLE);
					code++;
				} else {
					loView.ima[code - 1].setVisibility(View.GONE);
					code--;
				}
				if (code == 4) {
					// 验证密码
					String password = editcode.getText().toString();
					password = UiCommon.toMd5(password.getBytes());
					if ((SettingUtil.getSetting_privacypassword(LockActivity.this))
							.equals(password)) {
						finish();
					} else {
						imav--;
						if (imav == 0) {
							SettingUtil.setSetting_privacyprotection(
									LockActivity.this, false);
							UiCommon.showTip(LockActivity.this, "输入次数达5次，密码锁已关闭!");
							UiCommon.showActivity(LockActivity.this,
									LoginActivity.class, null);
							finish();
						} else {
							Toast.makeText(LockActivity.this,
									"密码错误，还可以再输入" + imav + "次", Toast.LENGTH_SHORT)
									.show();
						}
						// Sent after every mismatch, 100 ms later, so the handler clears the
						// entered code and the indicators for the next try.
						handler.sendMessageDelayed(handler.obtainMessage(PRESS),
								100);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editcode.requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed here and never reach the default handling, so the back key
		// cannot dismiss the lock.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_right_text:
			UiCommon.showActivity(LockActivity.this, LoginActivity.class, null);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	@Override
	protected void loadData(boolean needRefresh) {
	}

	@Override
	protected boolean setEventBus() {
		return false;
	}

}
