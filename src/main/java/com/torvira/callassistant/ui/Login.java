/*
 * Login screen that authenticates a user name and password through SvmApiManager and fills a
 * spinner with choices from the server. Requests go out from onCreate and login(), and replies
 * come back as bus events handled in the onEventMainThread methods. List data fills the spinner,
 * DialogEvent and DialogEvent_Login show or hide the wait dialog, and LoginInfoEvent either opens
 * MainActivity or reports failure. The activity registers with EventsBusManager in onCreate and
 * unregisters in onDestroy, so those handlers run only while it is alive.
 */
package com.torvira.callassistant.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.DialogEvent;
import com.torvira.callassistant.bean.event.DialogEvent_Login;
import com.torvira.callassistant.bean.event.SpinnerInfo_1_Event;
import com.torvira.callassistant.bean.event.LoginInfoEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.SpinnerAdapterImpl;

import java.util.ArrayList;

public class Login extends BaseActivity {

	private Button mButton;
	private EditText mUser;
	private EditText mPassword;

	// 下拉列表
	private Spinner itemlist;
	// 适配器
	private SpinnerAdapterImpl mAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_login);
		EventsBusManager.register(this);
		mUser = (EditText) findViewById(R.id.login_user_edit);
		mPassword = (EditText) findViewById(R.id.login_passwd_edit);
		mButton = (Button) findViewById(R.id.login_login_btn);
		itemlist = (Spinner) findViewById(R.id.spSpinner);

		// The reply arrives later as a SpinnerInfo_1_Event.
		SvmApiManager.getInstance(this).GetSpinnerData("select one", null,
				false);

	}

	@Override
	public void onDestroy() {
		EventsBusManager.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void loadData(boolean needRefresh) {
	}

	@Override
	protected boolean setEventBus() {
		return false;
	}

	/**
	 * 登录结束以后调用方法
	 * 
	 * @param event
	 */
	public void onEventMainThread(LoginInfoEvent event) {
		// A missing info object counts as a failure, so the wait dialog is hidden and the generic
		// error tip is shown.
		if (event.getInfo() != null && event.getInfo().isSuccess()) {
			UiCommon.showActivity(Login.this, MainActivity.class, null);
			finish();
		} else {
			WaitDialogManager.getInstance().hide();
			UiCommon.showTip(Login.this, R.string.login_string_msg1);
		}
	}

	/*
	 * SpinnerInfo_1_Event 下拉列表通信类
	 */
	public void onEventMainThread(SpinnerInfo_1_Event event) {
		if (event.getInfo() != null) {
			// The adapter is built once and reused, and later events only swap its list. Selection
			// goes to the last entry, for example index 2 for a three-item list.
			if (mAdapter == null) {
				mAdapter = new SpinnerAdapterImpl(this);
			}
			mAdapter.setList((ArrayList) event.getInfo().getList());
			itemlist.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			itemlist.setSelection(event.getInfo().getList().size() - 1);
		}
	}

	public void onEventMainThread(DialogEvent event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(Login.this,
						R.string.loading_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	public void onEventMainThread(DialogEvent_Login event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(Login.this,
						R.string.login_string_inthelogin);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	/**
	 * 返回
	 */
	public void login_back(View view) {
		finish();
	}

	/**
	 * 登录
	 */
	public void login(View view) {
		/** 关闭软键盘 **/
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(Login.this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		String username = mUser.getText().toString();
		String password = mPassword.getText().toString();
		if (!"".equals(mUser.getText().toString())
				&& !"".equals(mPassword.getText().toString())) {
			// With both fields filled, the login request goes out with an empty third argument and
			// a DialogEvent_Login, so the login wait dialog is shown. The outcome returns as a
			// LoginInfoEvent.
			SvmApiManager.getInstance(this).Login(username, password, "",
					DialogEvent_Login.newInstance(), true);
		} else if ("".equals(mUser.getText().toString())
				|| "".equals(mPassword.getText().toString())) {
			UiCommon.showTip(Login.this, R.string.login_string_msg2);
		}
	}
}
