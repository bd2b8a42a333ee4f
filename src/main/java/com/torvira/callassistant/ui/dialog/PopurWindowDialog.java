/*
 * Shows a full-width panel at the bottom of the screen, using the AnimPopur window animation, that
 * lets the user send a text message to or call the contact phone of the CallTransItemInfo given to
 * the constructor. The panel uses the shared dialog_popup_window layout: quxiao dismisses,
 * zuijintonghua sends a message, tonghua places a call, and tongxunlu is hidden. Both actions go
 * through UiCommon with the stored Context and leave the dialog open.
 */
package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;

public class PopurWindowDialog extends Dialog {
	public Button mButton;
	private Button sendButton, phoneButton, findButton;
	private Context context;
	/**
	 * May be null, and then the message and call buttons do nothing.
	 */
	private CallTransInfo.CallTransItemInfo mInfo;

	public PopurWindowDialog(Context context, CallTransInfo.CallTransItemInfo info) {
		super(context);
		this.context = context;
		this.mInfo = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once the
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_popup_window);
		mButton = (Button) findViewById(R.id.quxiao);
		sendButton = (Button) findViewById(R.id.zuijintonghua);
		phoneButton = (Button) findViewById(R.id.tonghua);
		findButton = (Button) findViewById(R.id.tongxunlu);
		findButton.setVisibility(View.GONE);
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PopurWindowDialog.this.dismiss();
				
			}
		});
		
		sendButton .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mInfo!=null) {
					UiCommon.sendMessage(context, mInfo.getContactphone());
				}
				
				
			}
		});
		
		phoneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mInfo!=null) {
					UiCommon.Call(context, mInfo.getContactphone());
				}
			}
		});
		
		
		android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
		attrs.gravity = Gravity.BOTTOM;
		
		getWindow().setAttributes(attrs);
		getWindow().setWindowAnimations(R.style.AnimPopur);
	}

}
