/*
 * Phone-number login screen that, on success, caches the account data in SettingUtil, fetches the
 * user's scenes and then opens MainActivity. Control runs as a chain of bus events. The submit
 * button calls SvmApiManager.Login, DialogEvent_Login toggles the wait dialog, and LoginInfoEvent
 * reports the outcome. LoginOk then stores the data and schedules findSceneByPhoneId,
 * DialogEvent_AppInit covers that query, and SceneEvent triggers the move to MainActivity. The
 * header button opens registration, which can hand a phone number back through onActivityResult.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.LoginInfo;
import com.torvira.callassistant.bean.event.DialogEvent_AppInit;
import com.torvira.callassistant.bean.event.DialogEvent_Login;
import com.torvira.callassistant.bean.event.LoginInfoEvent;
import com.torvira.callassistant.bean.event.SceneEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Button loginButton, leftButton, bRegister;
	private EditText ePhonenum, ePassword;
	private Button gotButton;
	private TextView title;
	private String verfiyid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();

	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		loginButton = (Button) findViewById(R.id.submit);
		bRegister = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);
		ePhonenum = (EditText) findViewById(R.id.ePhoneNum);
		ePassword = (EditText) findViewById(R.id.ePassword);
		gotButton = (Button) findViewById(R.id.gotpassword);
		bRegister.setVisibility(View.VISIBLE);
		bRegister.setText(R.string.register);
		leftButton.setVisibility(View.GONE);
		title.setText(R.string.login_string_login);
		bRegister.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		gotButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Registration is opened with 900, the same value onActivityResult expects as the result
		// code when it reads back the phone number.
		case R.id.head_right_text:
			// 注册
			UiCommon.showActivity(LoginActivity.this, RegisterActivity.class,
					900);
			break;
		// The phone number is checked first, so with both fields empty only the phone tip is
		// shown.
		case R.id.submit:
			// 登录
			if (TextUtils.isEmpty(ePhonenum.getText().toString())) {
				UiCommon.showTip(this, R.string.str_phone_notnull);
			} else {
				if (TextUtils.isEmpty(ePassword.getText().toString())) {
					UiCommon.showTip(this, R.string.str_password_notnull);
				} else {
					// 网络登陆
					SvmApiManager.getInstance(this).Login(
							ePhonenum.getText().toString(),
							ePassword.getText().toString(), "",
							DialogEvent_Login.newInstance(), true);
				}
			}
			break;
		case R.id.gotpassword:
			// 跳转到忘记密码页面
			UiCommon.showActivity(LoginActivity.this, ResetActivity.class, null);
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
		// This class makes no EventsBusManager call of its own, unlike Login, so this true is the
		// only shown opt-in for its onEventMainThread handlers.
		return true;
	}

	/**
	 * 登录通信框
	 * 
	 * @param event
	 */
	public void onEventMainThread(DialogEvent_Login event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(LoginActivity.this,
						R.string.login_string_logining);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	public void onEventMainThread(DialogEvent_AppInit event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(LoginActivity.this,
						R.string.login_string_appinit);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	/**
	 * 登录以后的回调方法
	 * 
	 * @param event
	 */
	public void onEventMainThread(LoginInfoEvent event) {
		if (event != null) {
			// A reply with no info object gets the fixed failure tip, while a failed reply shows
			// the server's own message.
			if (event.getInfo() != null) {
				if (event.getInfo().isSuccess()) {
					UiCommon.showTip(LoginActivity.this,
							R.string.login_string_login_sucess);
					LoginOk(event.getInfo());
				} else {
					UiCommon
							.showTip(LoginActivity.this, event.getInfo()
									.getMsg());
				}
			} else {
				UiCommon.showTip(LoginActivity.this,
						R.string.login_string_login_fail);
			}
		}
	}

	/**
	 * 场景查询完成后进入主页面
	 */
	public void onEventMainThread(SceneEvent event) {
		// Any SceneEvent leads to the main page, and its contents are not checked.
		getAllSceneOk();
	}

	/**
	 * 登录成功，保存用户信息并查询场景
	 * 
	 * @param registinfo
	 */
	private void LoginOk(LoginInfo registinfo) {
		// 缓存的用户登录手机号码
		SettingUtil.setSetting_phonenum(LoginActivity.this, ePhonenum.getText()
				.toString());
		// 缓存的用户登录密码
		SettingUtil.setSetting_pw(LoginActivity.this, ePassword.getText()
				.toString());
		// 保存phoneid
		SettingUtil.setSetting_phoneid(this, registinfo.getPhoneId());
		// 保存userid
		SettingUtil.setSetting_uid(this, Integer.valueOf(registinfo.getUserId()));
		// 注册成功
		SettingUtil.setSetting_registed(LoginActivity.this, true);
		// 保存InviteCode
		SettingUtil.setSetting_inviteCode(LoginActivity.this,
				registinfo.getInviteCode());
		// 保存服务器上的最新版本(关于页面据此检查更新)
		SettingUtil.setSetting_setVersionCode(this, registinfo.getAppVersion());
		// The scene query runs 10 ms later on the main looper. It reads the user id, phone number
		// and phone id back from SettingUtil, which hold the values just written above. It passes
		// -1 and a DialogEvent_AppInit, so the init wait dialog covers the query.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 查询当前用户的场景
				SvmApiManager.getInstance(LoginActivity.this)
						.findSceneByPhoneId(
								SettingUtil.getSetting_uid(LoginActivity.this),
								SettingUtil.getSetting_phonenum(LoginActivity.this),
								SettingUtil.getSetting_phoneid(LoginActivity.this),
								-1, DialogEvent_AppInit.newInstance(), true);
			}
		}, 10);

	}

	private void getAllSceneOk() {
		// 通话转移 场景进主页面只进行通话转移询问
		Bundle bundle = new Bundle();
		bundle.putBoolean("needcalltransfer", true);
		UiCommon.showActivity(LoginActivity.this, MainActivity.class, bundle);
		// Finishing removes the login screen from the back stack, so back from MainActivity does
		// not return to it.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on resultCode, not requestCode. A null Intent or one without extras leaves the
		// phone field unchanged.
		if (resultCode == 900) {
			Bundle bundle = data != null ? data.getExtras() : null;
			if (bundle != null) {
				String ps = bundle.getString("ePhonenum");
				ePhonenum.setText(ps);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
