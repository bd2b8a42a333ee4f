/*
 * Shows the voice-transcription screen and, when it is created, requests a transcription-order
 * list from SvmApiManager. The reply comes back as a ChangeModeevent on the main thread, where it
 * only produces a toast. The back button closes the screen.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.event.ChangeModeevent;
import com.torvira.callassistant.manager.SvmApiManager;

/**
 * 语音转写
 */
public class CallTrasActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTitle;
	private Button mleftButton;

	private CallTrasActivity instance = CallTrasActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_calltrans);
		initView();
	}

	private void initView() {
		mleftButton = (Button) this.findViewById(R.id.head_left);
		mleftButton.setVisibility(View.VISIBLE);
		mleftButton.setOnClickListener(this);
		mTitle = (TextView) this.findViewById(R.id.head_title);
		mTitle.setText(R.string.call_trans);
		// Sent once per creation with a fixed id string and 1. Null is passed where other screens
		// pass a dialog event object.
		SvmApiManager.getInstance(this).listTransOrderByModeId("131245353412",
				1, null);
	}

	/**
	 * Only code 1000 shows the success tip. A present result with any other code shows nothing,
	 * and a null event or null result shows the failure tip.
	 */
	public void onEventMainThread(ChangeModeevent event) {
		if (event != null) {
			if (event.getChangeMode() != null) {
				if (event.getChangeMode().getCode()==1000) {
					UiCommon.showTip(this, "读取成功");
				}
			} else {
				UiCommon.showTip(this, "读取数据失败");
			}
		} else {
			UiCommon.showTip(this, "读取数据失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadData(boolean refresh) {

	}

	/**
	 * True here because the screen's only response to its request is the onEventMainThread handler
	 * above.
	 */
	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle savedInstanceState) {

	}
}
