/*
 * Asks for the user's old phone number and starts a number change. Input must be non-empty, 11
 * characters long and match telRegex before createPhone sends the uid, the old number and the
 * "newphone" intent extra through SvmApiManager.createHuanHao. The reply comes back as
 * CreateHaoevent. Code 1000 with a non-zero user id and hhId opens OldphoneDecideActivity with the
 * old number, the hhId as "uuid", the new number and the expiry time, then finishes this screen.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.CreateHaoevent;
import com.torvira.callassistant.manager.SvmApiManager;

public class BuldOldPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Filled from the intent at submit time and forwarded to the next screen.
	 */
	String newPhone;
	private EditText oldPhoneEdit;
	private Button leftButton;
	private Button nextButton;
	private TextView mtitView;
	private int mUuid;
	private String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3或5或7或8，"\\d{9}"代表后面是可以是0～9的数字，有九位。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldphone);
		

		oldPhoneEdit = (EditText) this.findViewById(R.id.old_phone);
	
		leftButton = (Button) findViewById(R.id.head_left);
		mtitView = (TextView) findViewById(R.id.head_title);
		nextButton = (Button) findViewById(R.id.next);
		leftButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		mtitView.setText(R.string.oldphone);
		
	}

	@Override
	protected void loadData(boolean isFirst) {

	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.next:
			if (oldPhoneEdit.getText().toString().isEmpty()) {
				UiCommon.showTip(this, R.string.old_null);
			  } else {
				// A 10-digit entry fails here. An 11-digit entry whose second digit is not 3, 5, 7
				// or 8 passes this check but fails the regex. Both get the same tip.
				if (oldPhoneEdit.length() == 11) {
					if (oldPhoneEdit.getText().toString().matches(telRegex)) {
						createPhone();
					} else {
						UiCommon.showTip(this, R.string.panduan_input_oldphone);
					}
				} else {
					UiCommon.showTip(this, R.string.panduan_input_oldphone);
				}
			}

			break;

		default:
			break;
		}
	}

	public void createPhone() {
		newPhone = getIntent().getStringExtra("newphone");
		SvmApiManager.getInstance(this).createHuanHao(
				SettingUtil.getSetting_uid(this),
				oldPhoneEdit.getText().toString(), newPhone, null);
	}

	public void onEventMainThread(CreateHaoevent event) {
		if (event == null)
			return;

		if (event != null && event.getCreHaoInfo() != null) {
			if (event.getCreHaoInfo().getCode() == 1000) {
				// A non-zero user id with an hhId of 0 shows nothing, and the screen stays open.
				if (event.getCreHaoInfo().getUserId() != 0) {
					if(event.getCreHaoInfo().getHhId() != 0){
						mUuid = event.getCreHaoInfo().getHhId();
						Intent intent = new Intent(this,
								OldphoneDecideActivity.class);
						intent.putExtra("oldphone", oldPhoneEdit.getText().toString());
						intent.putExtra("uuid", mUuid);
						intent.putExtra("newphone", newPhone);
						intent.putExtra("createTime", event.getCreHaoInfo().getVoicePlayExpire());
						UiCommon.showActivity(this,intent);
						finish();
							
					}

				} else {
					UiCommon.showTip(this, R.string.old_phone_fail);
				}
			} else {
				UiCommon.showTip(this, R.string.get_data_fail);
			}
		} else {
			UiCommon.showTip(this, R.string.get_data_fail);
		}
	}
}
