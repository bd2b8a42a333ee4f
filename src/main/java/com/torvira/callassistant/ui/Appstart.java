/*
 * Splash screen that shows one of six tip strings at random, then routes the user after 1200 ms.
 * next() sends an unregistered user with a SIM card to WelcomeActivity. An unregistered user with
 * no SIM sees the no-SIM dialog and stays on this screen. A registered user goes to MainActivity.
 * Because setEventBus returns false, BaseActivity does not register this activity with
 * EventsBusManager.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.AppInitEvent;
import com.torvira.callassistant.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * APP启动界面
 */
public class Appstart extends BaseActivity {
	private static final boolean mStartDoing = false;
	private static final boolean mNeedLogin = false;
	/**
	 * Delay in milliseconds before next() runs.
	 */
	private static final int mSleepTime = 1200;
	private TextView mTip;
	private List<String> list = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; BaseActivity.onCreate has already requested the same
		// feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.act_appstart);
		mTip = (TextView) findViewById(R.id.tip);
		setList();
		mTip.setText(getCount());

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				next();
			}
		}, mSleepTime);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 应用初始化完成
	 * 
	 * @param event
	 */
	public void onEventMainThread(AppInitEvent event) {
		// A failed init only shows a tip; routing still goes ahead.
		if (!event.isIsok()) {
			UiCommon.showTip(this, R.string.appstart_string_msg1);
		}
		next();
	}

	/**
	 * 执行操作
	 */
	private void next() {
		if (!SettingUtil.getSetting_registed(this)) {
			if (UiCommon.isHaveSimCard(this)) {
				UiCommon.showActivity(this, WelcomeActivity.class, null);
				finish();
			} else {
				// No finish() here, so the splash stays underneath the dialog.
				DialogManager.showNoSimDialog(this);
			}

		} else {
			UiCommon.showActivity(this, MainActivity.class, null);
			finish();
		}
	}

	@Override
	protected void loadData(boolean isFirst) {
	}

	@Override
	protected boolean setEventBus() {
		return false;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	private void setList() {
		String tip1 = getString(R.string.appstart_tip1);
		String tip2 = getString(R.string.appstart_tip2);
		String tip3 = getString(R.string.appstart_tip3);
		String tip4 = getString(R.string.appstart_tip4);
		String tip5 = getString(R.string.appstart_tip5);
		String tip6 = getString(R.string.appstart_tip6);
		list.add(tip1);
		list.add(tip2);
		list.add(tip3);
		list.add(tip4);
		list.add(tip5);
		list.add(tip6);
	}

	/**
	 * Picks a random index in [0, size) and returns the tip stored there. With six tips, nextInt
	 * returning 4 gives tip5. An empty list gives "".
	 */
	private String getCount() {
		String tip = "";
		if (list.size() != 0) {
			int length = list.size();
			Random ran = new Random();
			int pos = ran.nextInt(length);
			for (int i = 0; i < length; i++) {
				if (pos == i) {
					tip = list.get(i);
				}
			}
			return tip;
		}
		return tip;
	}
}
