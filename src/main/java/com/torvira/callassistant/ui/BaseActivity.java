/*
 * Shared lifecycle for the app's activities. It drops the title bar, registers with
 * EventsBusManager when the subclass's setEventBus returns true, and unregisters in onDestroy. It
 * hands intent extras to onBundleProcess and reports resume and pause to MobclickAgent.
 * loadData(false) runs once, on the first onResume.
 */
package com.torvira.callassistant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torvira.callassistant.manager.EventsBusManager;
import com.umeng.analytics.MobclickAgent;

abstract public class BaseActivity extends Activity {

	protected boolean mFirst = true;
	protected boolean mNeedEventBus = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Called inside super.onCreate, before the subclass's own onCreate body runs.
		mNeedEventBus = setEventBus();
		if (mNeedEventBus) {
			EventsBusManager.register(this);
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Runs before the subclass calls setContentView, so views cannot be used here.
			onBundleProcess(bundle);
		}
	}

	@Override
	public void onDestroy() {
		if (mNeedEventBus) {
			EventsBusManager.unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		if (mFirst) {
			mFirst = false;
			loadData(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected abstract void loadData(boolean isFirst);

	protected abstract boolean setEventBus();

	protected abstract void onBundleProcess(Bundle bundle);

}
