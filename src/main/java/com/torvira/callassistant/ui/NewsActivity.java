/*
 * Shows notification preferences: three slide switches are set from SettingUtil on start and write
 * each change straight back, and a sound row opens RingSelectActivity and shows the ring name it
 * returns.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.MySlipSwitch;
import com.torvira.callassistant.R;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
	private Button leftButton;
	private LinearLayout mSound;
	private MySlipSwitch push;
	private MySlipSwitch ring;
	private MySlipSwitch share;
	private TextView mtitView;
	private TextView mRingName;
	private NewsActivity instance = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_newstop);
		initView();
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		mSound = (LinearLayout) findViewById(R.id.sound);
		push = (MySlipSwitch) findViewById(R.id.push);
		ring = (MySlipSwitch) findViewById(R.id.ring);
		share = (MySlipSwitch) findViewById(R.id.share);
		mtitView = (TextView) findViewById(R.id.head_title);
		mRingName = (TextView) findViewById(R.id.ringname);
		push.setImageResource(R.drawable.switch_bg_on,
				R.drawable.switch_bg_off, R.drawable.switch_btn);
		ring.setImageResource(R.drawable.switch_bg_on,
				R.drawable.switch_bg_off, R.drawable.switch_btn);
		share.setImageResource(R.drawable.switch_bg_on,
				R.drawable.switch_bg_off, R.drawable.switch_btn);
		// The switches are paired by setting, not by view name: push controls message receiving,
		// share controls vibration and ring controls sound; each listener below writes back the
		// same setting its switch was loaded from.
		push.setSwitchState(SettingUtil.getSetting_messagereceive(this));
		share.setSwitchState(SettingUtil.getSetting_needvibrate(this));
		ring.setSwitchState(SettingUtil.getSetting_needsound(this));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		mSound.setOnClickListener(this);
		// Shows the stored ring name until a new one comes back from the selection screen.
		mRingName.setText(SettingUtil.getSetting_ringName(instance));
		mtitView.setText(R.string.newstop);
		// Changes are saved as soon as a switch flips, so leaving with the back button needs no
		// extra save step.
		push.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingUtil.setSetting_messagereceive(NewsActivity.this,
						isSwitchOn);
			}
		});
		share.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingUtil.setSetting_needvibrate(NewsActivity.this,
						isSwitchOn);
			}
		});

		ring.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingUtil.setSetting_needsound(NewsActivity.this, isSwitchOn);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;

		case R.id.sound:
			// Request code 100; onActivityResult does not check it and acts only on the result
			// code.
			UiCommon.showActivity(this, RingSelectActivity.class, 100);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 means a ring was chosen; its display name arrives in the "ring" extra, and
		// any other result leaves the label as it was.
		if (resultCode == 1) {
			String ringname = data.getExtras().getString("ring");
			mRingName.setText(ringname);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void loadData(boolean force) {

	}

	@Override
	protected boolean setEventBus() {
		return false;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}
}
