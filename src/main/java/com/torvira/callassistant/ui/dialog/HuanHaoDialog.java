package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.torvira.callassistant.R;

/**
 * @类描述：换号提示对话框
 */
public class HuanHaoDialog extends Dialog {

	private Context mContext;
	private Button mOk;
	private int faze;

	public HuanHaoDialog(Context context) {
		super(context);
		mContext = context;
	}

	public HuanHaoDialog(Context context, int faze) {
		super(context);
		mContext = context;
		this.faze = faze;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the call-transfer layout; only the title, message and ok button are set, so its
		// other views keep their layout defaults.
		setContentView(R.layout.dialog_call_transfer);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
	}

	private TextView mTitle;
	private TextView textView;

	private void initView() {
		LayoutParams lp = getWindow().getAttributes();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		// Get items
		mOk = (Button) findViewById(R.id.ok);
		textView = (TextView) findViewById(R.id.txtmessage);
		mTitle = (TextView) findViewById(R.id.titles);
		mTitle.setVisibility(View.VISIBLE);
		mOk.setText(R.string.know);
		// Values 1 and 3 share the title 小提示, and 2 shows the number-change tip. Any other value,
		// including 0 from the one-argument constructor, keeps the layout's own title and message
		// text.
		if (faze == 1) {
			mTitle.setText("小提示");
			textView.setText(R.string.wuraotishi);
		} else if (faze == 2) {// 换号信息
			mTitle.setText(R.string.tishi_huanhao);
			textView.setText(R.string.huanhao_tishi);
		} else if (faze == 3) {
			mTitle.setText("小提示");
			textView.setText(R.string.abroid_text);
		}

		// Set callbacks for button click events
		mOk.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

}
