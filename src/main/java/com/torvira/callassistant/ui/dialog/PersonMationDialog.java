/*
 * Collects a nickname and a sex choice and sends them, with a fixed head-image path, to the
 * server. The dialog listens on the event bus only between onStart and onStop. Its
 * GetTextNameEvent handler reports the outcome and closes the dialog only when the request
 * succeeds.
 */
package com.torvira.callassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.GetTextNameEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;

public class PersonMationDialog extends Dialog {
	private Activity context;
	private Button mLeftBtn;
	private Button mRightBtn;
	private EditText mInput;
	private RadioGroup raGroup;
	private RadioButton mmanRadio;
	private RadioButton mwomanRadio;
	/**
	 * Starts at 1 to match the man radio, which init checks by default.
	 */
	private int sexCode = 1;

	public PersonMationDialog(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_personmation);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		 lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		 lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		// 初始化控件
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered while the dialog is shown, unregistered when it stops.
		EventsBusManager.register(this);
	}

	@Override
	protected void onStop() {
		EventsBusManager.unregister(this);
		super.onStop();
	}

	private void init() {
		mLeftBtn = (Button) findViewById(R.id.leftbtn);
		mRightBtn = (Button) findViewById(R.id.rightBtn);
		mInput = (EditText) findViewById(R.id.inputname);
		raGroup = (RadioGroup)findViewById(R.id.radio);
		mmanRadio = (RadioButton) findViewById(R.id.man);
		mwomanRadio = (RadioButton) findViewById(R.id.woman);
		mmanRadio.setChecked(true);
		mInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cursor is shown only after the user taps the field.
				mInput.setCursorVisible(true);
			}
		});
		raGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The two checks are independent, so any other checked id leaves the code
				// unchanged.
				if(checkedId==mmanRadio.getId()){
					sexCode=1;
				}
				if(checkedId==mwomanRadio.getId()){
					sexCode=2;
				}
			}
		});
		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty only tests for length zero, so a name made only of spaces
				// still gets sent.
				if(TextUtils.isEmpty(mInput.getText().toString())){
					UiCommon.showTip(context, "名称不准为空");
				}else{
					 // The head image is always the fixed file "headphone.jpg" under the image
					 // base path.
					 String picturePath=UiCommon.DEFAULT_DATA_BASEPATH_IMAGE+"headphone.jpg";
					 SvmApiManager.getInstance(context).getUserName(context,SettingUtil.getSetting_uid(context), SettingUtil.getSetting_phonenum(context), picturePath, mInput.getText().toString(),sexCode,null);
				}	
			}
		});
	}
	/**
	 * The nickname is saved from the current input only on code 1000. After a failure the dialog
	 * stays open and keeps receiving results.
	 */
	public void onEventMainThread(GetTextNameEvent event) {
		if (event != null) {
			if (event.getInfo() != null) {
				if (event.getInfo().getCode() == 1000) {
					// On success the tip shows the server's own message.
					UiCommon.showTip(context, event.getInfo().getMsg());
					// The name is read from the field when the reply arrives, so any change made
					// while the request was pending is what gets stored.
					SettingUtil.setSetting_nickname(context, mInput.getText().toString());
					dismiss();
				} else {
					UiCommon.showTip(context, "设置失败");
				}
			} else {
				UiCommon.showTip(context, "设置失败");
			}
		}
	}
}
