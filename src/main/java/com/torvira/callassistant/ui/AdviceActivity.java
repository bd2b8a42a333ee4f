/*
 * Collects a feedback text and submits it. The voice button opens InputSourdsDialog with request
 * code 1000, and the submit button rejects an empty field before calling
 * SvmApiManager.submitFeedback. The server reply arrives as UpdateUserEvent on the main thread,
 * which works because setEventBus returns true and BaseActivity registers the activity. Only code
 * 1000 with a non-null message shows the thanks tip and closes the screen.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AdviceSourdsInfo;
import com.torvira.callassistant.bean.event.UpdateUserEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.dialog.InputSourdsDialog;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private Button leftButton;
	private Button rigButton;
	private ImageView mVoiceBtn;
	private EditText mContect;
	private AdviceActivity context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		initView();
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		rigButton = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);
		mContect = (EditText) findViewById(R.id.edit_text);
		mVoiceBtn = (ImageView) findViewById(R.id.voicebtn);
		leftButton.setVisibility(View.VISIBLE);
		rigButton.setVisibility(View.VISIBLE);
		rigButton.setText(R.string.submit);
		title.setText(R.string.advice);
		mVoiceBtn.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rigButton.setOnClickListener(this);
		// Hides the hint while the field has focus. On focus gain the hint is saved into the view
		// tag, and on focus loss it is read back, so a loss relies on an earlier gain having
		// stored it.
		mContect.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				EditText _v = (EditText) arg0;
				if (!arg1) {
					_v.setHint(_v.getTag().toString()); 
				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint(""); // 从设置过Hint的EditText中移除Hint
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voicebtn:
			AdviceSourdsInfo adInfo = new AdviceSourdsInfo();
			adInfo.setVoiceName(getString(R.string.valueadvice));
			InputSourdsDialog inDialog = new InputSourdsDialog(this, adInfo,
					1000);
			inDialog.show();
			break;
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right_text:
			// Only a completely empty field is rejected; text made only of spaces is submitted.
			if ((mContect.getText().toString()).isEmpty()) {
				UiCommon.showTip(context, "内容不准为空");
			} else {
				toThread();
			}
			break;
		default:
			break;
		}
	}

	private void toThread() {
		// The result is not returned here; it is handled in onEventMainThread(UpdateUserEvent).
		SvmApiManager.getInstance(this).submitFeedback(this, null,
				SettingUtil.getSetting_uid(context),
				SettingUtil.getSetting_phonenum(context),
				mContect.getText().toString(), null, null);
	}

	public void onEventMainThread(UpdateUserEvent event) {
		// A missing event or missing info shows the failure tip and keeps the screen open.
		if (event == null || event.getInfo() == null) {
			UiCommon.showTip(this, R.string.get_submit_fail);
			return;
		}
		// Any code other than 1000, or a null message, leaves the screen open with no tip.
		if (event.getInfo().getCode() == 1000) {
			if (null != event.getInfo().getMsg()) {
				UiCommon.showTip(this, R.string.accept_advice);
				finish();
			}
		}
	}

	/**
	 * 启动时刷新
	 * 
	 * @param isFirst
	 */
	protected void loadData(boolean isFirst) {

	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}
}
