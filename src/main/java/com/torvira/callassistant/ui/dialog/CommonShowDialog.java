package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvira.callassistant.R;

/**
 * @类描述：显示一条消息的对话框，确定关闭
 */
public class CommonShowDialog extends Dialog {

	private String mMessage;

	public CommonShowDialog(Context context, String message) {
		super(context);
		mMessage = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gradeuser_window);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		((TextView) findViewById(R.id.textshow)).setText(mMessage);
		findViewById(R.id.cancel).setVisibility(View.GONE);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
