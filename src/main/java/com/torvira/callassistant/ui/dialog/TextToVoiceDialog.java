/*
 * Lets the user type text for a voice item and submits it as a text-to-speech edit. The dialog
 * registers with EventsBusManager in onCreate and unregisters on dismiss or cancel. A submit with
 * non-empty text writes edit type 2 and the text into the item, then calls
 * SvmApiManager.editPhoneVoice with the uid, phone number and phone id stored in SettingUtil.
 * onEventMainThread shows a tip for the EditPhoneVoice_Event outcome and then dismisses the
 * dialog.
 */
package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.event.EditPhoneVoice_Event;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;

public class TextToVoiceDialog extends Dialog {

	private Context context;
	private EditText inputText;
	private Button submitButton;
	/**
	 * Must not be null, because init reads its current text. Submit changes this object in place,
	 * so the caller's reference also sees the new edit type and text.
	 */
	private FindVoidceInfo.FindVoidceItem mItem;

	public TextToVoiceDialog(Context context, FindVoidceInfo.FindVoidceItem item) {
		super(context);
		this.context = context;
		mItem = item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_texttovoice);
		EventsBusManager.register(this);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		android.view.WindowManager.LayoutParams attrs = getWindow()
				.getAttributes();
		attrs.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
		attrs.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		attrs.gravity = Gravity.CENTER;
		getWindow().setAttributes(attrs);
		init();
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empty input only shows a tip: nothing is sent and the dialog stays open.
				if (TextUtils.isEmpty(inputText.getText().toString())) {
					UiCommon.showTip(context, "输入不能为空");
				} else {

					mItem.setEditType(2);// 修改声音
					mItem.setTts(inputText.getText().toString());
					// If the stored phone id is not a decimal integer, Integer.valueOf throws
					// NumberFormatException before any request is made.
					SvmApiManager.getInstance(context).editPhoneVoice(context,
							SettingUtil.getSetting_uid(context),
							SettingUtil.getSetting_phonenum(context),
							Integer.valueOf(SettingUtil
									.getSetting_phoneid(context)), mItem, null);

				}
			}
		});
	}

	private void init() {
		inputText = (EditText) findViewById(R.id.inputText);
		submitButton = (Button) findViewById(R.id.submit);
		// A null or empty stored text leaves the input field empty.
		if (TextUtils.isEmpty(mItem.getTts())) {
			inputText.setText("");
		} else {
			inputText.setText(mItem.getTts().toString());
		}

		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				EventsBusManager.unregister(TextToVoiceDialog.this);
				
			}
		});
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				EventsBusManager.unregister(TextToVoiceDialog.this);
				
			}
		});
	}

	public void onEventMainThread(EditPhoneVoice_Event event) {
		if (event != null) {
			if (event.getInfo() != null) {
				if (event.getInfo().isSuccess()) {
					UiCommon.showTip(context,
							R.string.choicevoice_string_editvoice_sucess);
				} else {
					UiCommon.showTip(context, event.getInfo().getMsg());
				}
			} else {
				UiCommon.showTip(context,
						R.string.choicevoice_string_editvoice_fail);
			}
		}
		// Runs for every event, including a null one, so any answer closes the dialog, and the
		// dismiss listener then unregisters it.
		dismiss();
	}
}
