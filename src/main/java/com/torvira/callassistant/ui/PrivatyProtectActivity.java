/*
 * Lets the user turn privacy protection on or off and set its four-character password. The switch
 * starts from the stored setting, and flipping it animates the password fields in or out. Save
 * checks the two entries, stores the flag and the toMd5 value of the password through SettingUtil,
 * closes the page and, if protection is then on, opens LockActivity.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.MySlipSwitch;
import com.torvira.callassistant.R;

/**
 * @Description: 隐私保护页面
 */

public class PrivatyProtectActivity extends BaseActivity implements
		View.OnClickListener {
	private Button leftButton, rightButton;
	private TextView mtitView;
	private EditText etPasswordEnter;
	private EditText etPasswordReenter;
	private LinearLayout passLayout;
	private MySlipSwitch pswd_swich;
	private PrivatyProtectActivity instance = PrivatyProtectActivity.this;

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privatyprotect);
		initView();
	}

	/** 初始化 */
	private void initView() {

		etPasswordEnter = (EditText) findViewById(R.id.etPasswordEnter);
		etPasswordReenter = (EditText) findViewById(R.id.etPasswordReenter);
		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right_text);
		mtitView = (TextView) findViewById(R.id.head_title);
		passLayout = (LinearLayout) findViewById(R.id.password_text);
		// Arguments are the on background, the off background and the knob image.
		pswd_swich = (MySlipSwitch) findViewById(R.id.protect_swich);
		pswd_swich.setImageResource(R.drawable.switch_bg_on,
				R.drawable.switch_bg_off, R.drawable.switch_btn);

		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.save);
		rightButton.setTextColor(getResources().getColor(R.color.white));
		rightButton.setOnClickListener(this);
		mtitView.setText(R.string.private_protect);
		pswd_swich
				.setSwitchState(SettingUtil.getSetting_privacyprotection(this));
		// The initial visibility is set without animation so the page opens in the stored state.
		if (pswd_swich.getSwitchState()) {
			passLayout.setVisibility(View.VISIBLE);
		} else {
			passLayout.setVisibility(View.GONE);
		}
		showLayout();
	}

	private void showLayout() {
		// The listener reads the switch's current state rather than the isSwitchOn argument.
		pswd_swich.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				if (pswd_swich.getSwitchState()) {
					openShowAni();

				} else {
					closeShowAni();
				}
			}
		});
	}

	/**
	 * Grows the layout's height from 0 to full, pivoting on its top edge, while alpha rises from
	 * 0.3 to 1 over 1000 ms; fillAfter keeps the last frame.
	 */
	public void openShowAni() {
		final AnimationSet anSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		scAnimation.setDuration(1000);
		anSet.addAnimation(scAnimation);
		anSet.addAnimation(alphaAnimation);
		anSet.setDuration(1000);
		anSet.setFillAfter(true);
		passLayout.startAnimation(anSet);
		anSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Made visible at animation start because the layout may still be GONE.
				passLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	/**
	 * Mirror of openShowAni: the layout shrinks toward its top edge and fades to 0.3.
	 */
	public void closeShowAni() {
		AnimationSet anSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		scAnimation.setDuration(1000);
		anSet.addAnimation(scAnimation);
		anSet.addAnimation(alphaAnimation);
		anSet.setFillAfter(true);
		anSet.setDuration(1000);
		passLayout.startAnimation(anSet);
		anSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE is set only when the animation ends so the collapse stays visible while it
				// runs.
				passLayout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			this.finish();
			break;
		case R.id.head_right_text:
			if (pswd_swich.getSwitchState()) {
				String password = etPasswordEnter.getText().toString();
				// Exactly four characters are required, so "123" or "12345" shows a tip and the
				// page stays open.
				if (password.length() != 4) {
					UiCommon.showTip(this, R.string.privatyprotect_password_null);
					return;
				}
				// A mismatch returns before any setting is written, leaving the stored state
				// unchanged.
				if (etPasswordReenter.getText().toString()
						.equals(etPasswordEnter.getText().toString())) {
					SettingUtil.setSetting_privacyprotection(this, true);
					// The value returned by UiCommon.toMd5 is stored, not the typed text.
					SettingUtil.setSetting_privacypassword(this,
							UiCommon.toMd5(password.getBytes()));
				} else {
					UiCommon.showTip(this,R.string.privatyprotect_password_notsame);
					return;
				}
			} else {
				// Turning protection off only clears the flag; any stored password is left in
				// place.
				SettingUtil.setSetting_privacyprotection(this, false);
			}
			// finish does not end this method, so the stored flag is re-read afterwards to decide
			// whether LockActivity is launched.
			this.finish();
			if (SettingUtil.getSetting_privacyprotection(this)) {
				UiCommon.showActivity(this, LockActivity.class, null);
			}
			break;
		}
	}

	@Override
	protected boolean setEventBus() {
		// false because this screen has no event handlers.
		return false;
	}

	@Override
	protected void loadData(boolean isComb) {

	}

}
