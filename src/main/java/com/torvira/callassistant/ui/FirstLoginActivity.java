/*
 * Start screen with two buttons. Register opens RegisterActivity and leaves this screen on the
 * stack. Login opens LoginActivity and finishes this screen, so pressing back from the login
 * screen does not return here.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;

public class FirstLoginActivity extends BaseActivity implements View.OnClickListener{

	private Button mLogin;
	private Button mRegist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_firstlogin);
		
		mLogin = (Button) findViewById(R.id.login);
		mRegist = (Button) findViewById(R.id.register);
		
		mLogin.setOnClickListener(this);
		mRegist.setOnClickListener(this);
	}

	@Override
	protected void loadData(boolean force) {}

	@Override
	protected boolean setEventBus() {
		return false;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.register) {
			UiCommon.showActivity(this, RegisterActivity.class, null);
		}else if (arg0.getId() == R.id.login) {
			UiCommon.showActivity(this, LoginActivity.class, null);
			finish();
		}
	}

}
