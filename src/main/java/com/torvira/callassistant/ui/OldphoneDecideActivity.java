/*
 * Asks the user whether the old number from the extras is still theirs. Yes opens
 * OldPhoneDecideDialog with the old and new numbers, "uuid" and "createTime"; No passes the same
 * four values to OpenServiceActivity and closes. A ChangeModeevent with code 1000 stores the first
 * item's setupExp through SettingUtil.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ChangeMode;
import com.torvira.callassistant.bean.event.ChangeModeevent;
import com.torvira.callassistant.ui.dialog.OldPhoneDecideDialog;

public class OldphoneDecideActivity extends BaseActivity implements
		View.OnClickListener {
	private Button leftButton;
	private TextView title;
	private Button mYesButton;
	private Button mNotButton;
	private Intent intent;
	private String oldphone;
	private String newphone;
	private TextView mPhoneName;
	private ChangeMode.ChangeItemMode mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decide);
		intent = getIntent();
		oldphone = intent.getStringExtra("oldphone");
		newphone = intent.getStringExtra("newphone");
		init();
	}

	private void init() {
		leftButton = (Button) findViewById(R.id.head_left);
		title = (TextView) findViewById(R.id.head_title);
		mYesButton = (Button) findViewById(R.id.yesPhone);
		mNotButton = (Button) findViewById(R.id.notPhone);
		mPhoneName = (TextView) findViewById(R.id.phoneName);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		title.setText(R.string.old_decide);
		mYesButton.setOnClickListener(this);
		mNotButton.setOnClickListener(this);
		// String.format puts the old number into the placeholder of the decide string.
		mPhoneName.setText(String.format(getString(R.string.decide), oldphone));
	}

	@Override
	protected void loadData(boolean isUpPull) {
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	/**
	 * Uses only the first list item: on code 1000 an empty list throws IndexOutOfBoundsException,
	 * and a null getChangeMode throws NullPointerException.
	 */
	public void onEventMainThread(ChangeModeevent event) {
		if (event != null) {
			if (event.getChangeMode().getCode() == 1000) {
				mode = event.getChangeMode().getList().get(0);
				SettingUtil.setSetting_oldPhoneLing(OldphoneDecideActivity.this,
						mode.getSetupExp());
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yesPhone) {
			// Missing extras default to 0.
			int mUuid = intent.getIntExtra("uuid", 0);
			long time = intent.getLongExtra("createTime", 0);
			OldPhoneDecideDialog oldDialog = new OldPhoneDecideDialog(this,
					oldphone, newphone, mUuid, time);
			oldDialog.show();
		} else if (v.getId() == R.id.notPhone) {
			// The extras are read before the intent field is replaced by the new Intent below,
			// because after that the incoming values are no longer reachable.
			int mUuid = intent.getIntExtra("uuid", 0);
			long time = intent.getLongExtra("createTime", 0);
			intent = new Intent(this, OpenServiceActivity.class);
			intent.putExtra("oldphone", oldphone);
			intent.putExtra("newphone", newphone);
			intent.putExtra("uuid", mUuid);
			intent.putExtra("createTime", time);
			UiCommon.showActivity(this, intent);
			finish();
		}
	}
}
