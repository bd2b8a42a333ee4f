/*
 * Hub for the settings screens: rows open personal info, privacy, prompt voice and news pages, one
 * button uploads the address book and another opens a carrier test dialog. Both network actions
 * first check APNMgr and show a tip when offline. Upload progress arrives as events: the start
 * event shows a tip, and the end event refreshes the last upload date and shows a completion
 * dialog. When the personal info screen returns result code 1004, the header back button passes
 * result code 1003 on to this screen's caller.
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
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.DialogEvent_UploadAddressBook;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.manager.AsyncTaskManager;
import com.torvira.callassistant.ui.dialog.CommonShowDialog;
import com.torvira.callassistant.ui.dialog.TestTransDialog;
import com.torvira.comm.APNMgr;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Button mleftButton;
	private TextView mtitle;
	private LinearLayout mPerson;
	private LinearLayout topui, news, protect;
	private Button mButton_sure, mVerfy;
	/**
	 * Becomes 1003 once any child screen returns result code 1004, and stays so for the life of
	 * this screen.
	 */
	private int headCode = 0;
	private TextView mUploadLastDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	/**
	 * 找控件（外层控件）
	 */
	private void initView() {
		mleftButton = (Button) findViewById(R.id.head_left);
		mtitle = (TextView) findViewById(R.id.head_title);
		mUploadLastDate = (TextView) findViewById(R.id.uploadLastDate);
		mtitle.setText(R.string.setting);

		mleftButton.setVisibility(View.VISIBLE);

		mPerson = (LinearLayout) findViewById(R.id.pesonseting);
		protect = (LinearLayout) findViewById(R.id.peson_protect);
		topui = (LinearLayout) findViewById(R.id.tishiyu);
		news = (LinearLayout) findViewById(R.id.newstop);
		mButton_sure = (Button) findViewById(R.id.tongbu);
		mVerfy = (Button) findViewById(R.id.yanzheng);

		/**
		 * 事件启动
		 */
		mleftButton.setOnClickListener(this);
		mPerson.setOnClickListener(this);
		mVerfy.setOnClickListener(this);
		news.setOnClickListener(this);
		topui.setOnClickListener(this);
		protect.setOnClickListener(this);
		mButton_sure.setOnClickListener(this);
		// The date shown is whatever SettingUtil last saved; it is read again after each upload
		// event.
		mUploadLastDate.setText(SettingUtil
				.getSetting_uploadLastDate(SettingActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.head_left:
			// The result is set here, just before finish, only when onActivityResult has raised
			// headCode.
			if (headCode == 1003) {
				setResult(1003);
			}
			finish();
			break;
		case R.id.pesonseting:
			Intent intent = new Intent(SettingActivity.this,
					PersonMationActivity.class);
			// Opened with request code 1004 and a "back" extra of 1; onActivityResult checks the
			// result code, not the request code.
			intent.putExtra("back", 1);
			UiCommon.showActivity(this, intent, 1004);
			break;
		case R.id.peson_protect:
			// 隐私保护
			UiCommon.showActivity(this, PrivatyProtectActivity.class, null);
			break;
		case R.id.tishiyu:
			// 提示语
			Intent springIntent = new Intent(this,
					ChoiceVoiceAcitivity.class);
			springIntent.putExtra("putTitle", 1);
			UiCommon.showActivity(this, springIntent);
			break;
		case R.id.newstop:
			// 新闻联播
			UiCommon.showActivity(this, NewsActivity.class, null);
			break;
		case R.id.tongbu:

			if (APNMgr.INSTANCE.isNetworkAvailable(this)) {
				// Progress is reported through the DialogEvent_UploadAddressBook passed here,
				// which the handler below receives.
				AsyncTaskManager.uploadAddressBookThread(this,
						DialogEvent_UploadAddressBook.newInstance());
			} else {
				UiCommon.showTip(this, R.string.tongbu_fail);
			}
			break;
		case R.id.yanzheng:
			// 运营商验证
			if (APNMgr.INSTANCE.isNetworkAvailable(this)) {
				TestTransDialog testDialog = new TestTransDialog(this);
				testDialog.show();
			} else {
				UiCommon.showTip(this, R.string.call_fail);
			}

			break;
		default:
			break;
		}
	}

	public void onEventMainThread(DialogEvent_UploadAddressBook event) {
		if (event != null) {
			if (event.isShow()) {
				// The start event only shows a tip; the date is refreshed when the event with show
				// off arrives.
				UiCommon.showTip(SettingActivity.this, "开始同步...");
			} else {
				mUploadLastDate.setText(SettingUtil
						.getSetting_uploadLastDate(SettingActivity.this));
				CommonShowDialog conDialog = new CommonShowDialog(
						SettingActivity.this, "同步已完成");
				conDialog.show();
			}
		}
	}

	/** 同步的回复: 日期在隐藏等待的事件之后才保存 */
	public void onEventMainThread(UpdateUserEvent event) {
		mUploadLastDate.setText(SettingUtil.getSetting_uploadLastDate(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns 1004 marks the change, whatever its request code.
		if (resultCode == 1004) {
			headCode = 1003;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	@Override
	protected void loadData(boolean force) {

	}
}
