/*
 * Shows how to set up call forwarding from the old number and leads on to HuanHaoSuccessActivity.
 * loadData asks SvmApiManager for transfer orders of the "oldphone" extra. The reply arrives as a
 * ChangeModeevent: its first item's setupExp is shown in mLing and its transTip goes into the
 * instruction text, and then the new number is saved through SettingUtil. The next button passes
 * "uuid" and "createTime" on and closes the screen.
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
import com.torvira.callassistant.manager.SvmApiManager;

public class OpenServiceActivity extends BaseActivity implements
		View.OnClickListener {
	private Button leftButton;
	private TextView title;
	private Button nextButton;
	private int mUuid;
	private Intent intent;
	private TextView mLing;
	private TextView text1;
	private TextView text2;
	private TextView text3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opensenvice);
		intent = getIntent();
		oldPhone = intent.getStringExtra("oldphone");
		newPhone = intent.getStringExtra("newphone");
		initView();
	}

	/**
	 * newPhone and oldPhone are filled from the extras in onCreate; setupExp and transTip come
	 * from the event.
	 */
	String newPhone;
	String oldPhone;
	String setupExp;
	String transTip;

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		title = (TextView) findViewById(R.id.head_title);
		nextButton = (Button) findViewById(R.id.next);
		mLing = (TextView) findViewById(R.id.zhiling);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		title.setText(R.string.openservice);
		nextButton.setOnClickListener(this);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.next:
			// Both extras are read before intent is replaced by the new one, which no longer
			// carries them; missing extras become 0.
			long time = intent.getLongExtra("createTime", 0);
			mUuid = intent.getIntExtra("uuid", 0);
			intent = new Intent(this, HuanHaoSuccessActivity.class);
			intent.putExtra("uuid", mUuid);
			intent.putExtra("createTime", time);
			UiCommon.showActivity(this, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private ChangeMode.ChangeItemMode mode;

	public void onEventMainThread(ChangeModeevent event) {
		if (event != null) {
			// Only the first list item is used, and an empty list on code 1000 throws. The texts
			// are set here, not in initView, because transTip exists only once the reply arrives.
			if (event.getChangeMode().getCode() == 1000) {
				mode = event.getChangeMode().getList().get(0);
				setupExp = mode.getSetupExp();
				transTip = mode.getTransTip();
				text1.setText("方法一:\n请用旧手机号" + oldPhone + "拨打以下指令");
				text2.setText("方法二:\n或拨打" + transTip + "客服要求设置无条件呼叫转移至");
				text3.setText("000-00000000\n完成呼转设置后点击下方验证设置");
				mLing.setText(setupExp);
				SettingUtil
						.setSetting_phonenum(OpenServiceActivity.this, newPhone);
			}
		}

	}

	@Override
	protected void loadData(boolean isUpPull) {
		String oldphone = intent.getStringExtra("oldphone");
		SvmApiManager.getInstance(this).listTransOrderByModeId(oldphone, 1,
				null);
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}
}
