/*
 * Shows a bottom panel that picks how the sound of a voice item is changed, reusing the
 * dialog_popup_window layout with relabeled buttons. tonghua opens InputSourdsDialog and
 * zuijintonghua opens TextToVoiceDialog for the same item, each replacing this dialog. tongxunlu
 * sets edit type 3 and sends editPhoneVoice directly, and quxiao just dismisses. The dialog
 * registers with EventsBusManager in onCreate and unregisters on dismiss or cancel, and
 * onEventMainThread reports the EditPhoneVoice_Event outcome before dismissing.
 */
package com.torvira.callassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.event.EditPhoneVoice_Event;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;

public class UpdataInputDialog extends Dialog {
	private Context context;
	private Button mButton1, mbuButton2, mbuButton3, mButton4;
	/**
	 * Passed on to whichever follow-up dialog is opened, so edits made there, or by tongxunlu,
	 * change this same object.
	 */
	private FindVoidceInfo.FindVoidceItem mItem;

	public UpdataInputDialog(Context context, FindVoidceInfo.FindVoidceItem item) {
		super(context);
		this.context = context;
		mItem = item;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before the view is built; requestWindowFeature below still comes
		// before setContentView, as Android requires.
		EventsBusManager.register(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_popup_window);
		mButton1 = (Button) findViewById(R.id.tonghua);
		mbuButton2 = (Button) findViewById(R.id.zuijintonghua);
		mbuButton3 = (Button) findViewById(R.id.tongxunlu);
		mButton4 = (Button) findViewById(R.id.quxiao);
		mButton1.setText(R.string.input);
		mbuButton2.setText(R.string.zhuanyuyin);
		mbuButton3.setText(R.string.moren);

		android.view.WindowManager.LayoutParams attrs = getWindow()
				.getAttributes();
		attrs.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
		attrs.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(attrs);
		getWindow().setWindowAnimations(R.style.AnimPopur);

		mButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputSourdsDialog dialog = new InputSourdsDialog(context, mItem);
				dialog.show();
				// The next dialog is shown before this one is dismissed, and the dismiss listener
				// then removes this dialog from EventsBusManager.
				UpdataInputDialog.this.dismiss();

			}
		});

		mbuButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				TextToVoiceDialog dialog = new TextToVoiceDialog(context, mItem);
				dialog.show();
				UpdataInputDialog.this.dismiss();

			}
		});

		mButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UpdataInputDialog.this.dismiss();
			}
		});

		mbuButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other two choices, this request is sent from here, and the dialog
				// stays open until onEventMainThread dismisses it.
				mItem.setEditType(3);// 修改声音
				// The stored phone id must parse as an integer, or Integer.valueOf throws
				// NumberFormatException.
				SvmApiManager.getInstance(context).editPhoneVoice(
						context,
						SettingUtil.getSetting_uid(context),
						SettingUtil.getSetting_phonenum(context),
						Integer.valueOf(SettingUtil.getSetting_phoneid(context)),
						mItem, null);
			}
		});
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				EventsBusManager.unregister(UpdataInputDialog.this);
			}
		});
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				EventsBusManager.unregister(UpdataInputDialog.this);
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
		// Closes the dialog after the tip on any event, including a null or failed one.
		dismiss();
	}
}
