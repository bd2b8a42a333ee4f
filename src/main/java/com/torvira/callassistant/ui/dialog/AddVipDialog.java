package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.ui.AddressListActivity;
import com.torvira.callassistant.ui.RecentCallActivity;

/**
 * @类描述：弹出框
 */
public class AddVipDialog extends Dialog {
	Context context;
	private Button mButton1;
	private Button mbuButton2;
	private Button mbuButton3;
	private Button mbuButton4;

	public AddVipDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_popup_window);
		mButton1 = (Button) findViewById(R.id.tonghua);
		mbuButton2 = (Button) findViewById(R.id.zuijintonghua);
		mbuButton3 = (Button) findViewById(R.id.tongxunlu);
		mbuButton4 = (Button) findViewById(R.id.quxiao);
		// Only the recent-calls and contacts choices are offered; the first button stays hidden.
		mbuButton3.setVisibility(View.VISIBLE);
		mButton1.setVisibility(View.GONE);
		mbuButton2.setText(R.string.zuijintonghua);
		mbuButton3.setText(R.string.tongxunlu);
		// Full width and anchored to the bottom, so the dialog opens as a bottom sheet using the
		// AnimPopur animation.
		LayoutParams lp = getWindow().getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.AnimPopur);
		mbuButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dismiss();
			}
		});

		mbuButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 弹出通讯录
				UiCommon.showActivity(context, AddressListActivity.class,
						1002);
				dismiss();
			}
		});
		mbuButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Both pickers start with request code 1002, so the caller's result handler cannot
				// tell them apart by code.
				UiCommon.showActivity(context, RecentCallActivity.class, 1002);
				dismiss();
			}
		});

	}

}
