/*
 * Shows a finished voice recording so the user can replay it, record it again or submit it. The
 * constructor used picks the mode: code 1000 works on an AdviceSourdsInfo and submits it as
 * feedback, and any other code works on a FindVoidceInfo item and sends it as a phone-voice edit.
 * Re-recording closes this dialog and opens InputSourdsDialog in the same mode, which opens this
 * dialog again when recording ends. The dialog joins the event bus in onCreate and leaves it on
 * dismiss or cancel, so the edit result is only handled while it is showing.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.base.util.FileUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AdviceSourdsInfo;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.event.EditPhoneVoice_Uploadfile_Event;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;

public class InputSourdSaveDialog extends Dialog {
	private Button mRerecording;
	private Button mPlaying;
	private Button mSubmit;
	private EditText  etRecordName;
	Context context;
	private FindVoidceInfo.FindVoidceItem  mItem;
	/**
	 * Stays 0 when the item constructor is used, so every "== 1000" check then takes the
	 * phone-voice branch.
	 */
	private int voiceCode;
	private AdviceSourdsInfo mInfo;

	public InputSourdSaveDialog(Context context,FindVoidceInfo.FindVoidceItem  item) {
		super(context);
		this.context = context;
		this.mItem = item;
	}
	public InputSourdSaveDialog(Context context,AdviceSourdsInfo  item,int code) {
		super(context);
		this.context = context;
		this.mInfo = item;
		this.voiceCode=code;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventsBusManager.register(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		this.setContentView(R.layout.dialog_popur_inputsourd);
		this.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		mRerecording = (Button) findViewById(R.id.rerecording);
		mRerecording.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   // Dismissing first runs the dismiss listener, so this dialog leaves the event
				   // bus before the recorder dialog opens.
				   dismiss();
				   if(voiceCode==1000){
					   InputSourdsDialog inputAginDialog = new InputSourdsDialog(context,mInfo,voiceCode);
						inputAginDialog.show();
				   }else{
					   InputSourdsDialog inputAginDialog = new InputSourdsDialog(context,mItem);
						inputAginDialog.show();
				   }	
				
		 }
		});
		mPlaying = (Button) findViewById(R.id.playing);
		mPlaying.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			       if(voiceCode==1000){
			    	   // Plays the path that InputSourdsDialog.startRecord wrote into the bean
			    	   // before recording began.
			    	   FileUtil.startPlay(context, mInfo.getVoice(), null, null);
			       }else{
			    	   FileUtil.startPlay(context, mItem.getVoiceFile(), null, null);
			       }

			}
		});
		mSubmit = (Button) findViewById(R.id.submit);
		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 // Advice mode closes right after submitting and does not wait for a result;
				 // phone-voice mode stays open until onEventMainThread gets the edit result and
				 // dismisses it.
				 if(voiceCode==1000){
			        SvmApiManager.getInstance(context).submitFeedback(context, mInfo,
							SettingUtil.getSetting_uid(context),
							SettingUtil.getSetting_phonenum(context), null,
							mInfo.getVoice(), null);	
			        dismiss();
				 }else{
					    // The typed name is copied into the item before the request, so the edited
					    // name is what gets sent.
					    mItem.setEditType(1);
					    mItem.setVoiceName(etRecordName.getText().toString());
						SvmApiManager.getInstance(context).editPhoneVoice(
								context,
								SettingUtil.getSetting_uid(context),
								SettingUtil.getSetting_phonenum(context),
								Integer.valueOf(SettingUtil
										.getSetting_phoneid(context)), mItem, null);
				 }
				 
			}
		});
		
		 // Every path that closes the dialog goes through dismiss, including the button handlers
		 // and the result handler, so this listener takes the dialog off the event bus in each
		 // case.
		 setOnDismissListener(new OnDismissListener() {
			      @Override
        public void onDismiss(DialogInterface dialog) {
		    	  EventsBusManager.unregister(InputSourdSaveDialog.this);
        }
        });
		 setOnCancelListener(new DialogInterface.OnCancelListener() { 
		        @Override 
		        public void onCancel(DialogInterface dialog) { 
		        	EventsBusManager.unregister(InputSourdSaveDialog.this);
		        } 
		    }); 
			
		 //输入框名称编辑：
			etRecordName = (EditText)findViewById(R.id.txtRecordName);
			// In advice mode the name comes from the advice bean and cannot be edited.
			if(voiceCode==1000){
				etRecordName.setText(mInfo.getVoiceName());
				etRecordName.setFocusable(false);
			}else{
				if(mItem != null)
				   etRecordName.setText(mItem.getVoiceName());
				// Items whose system path is "Sys_default" or "Sys_abroad" keep a read-only name.
				if (!TextUtils.isEmpty(mItem.getSysVoicePath()) && (mItem.getSysVoicePath().equals("Sys_default") || mItem.getSysVoicePath().equals("Sys_abroad"))) {
					//系统默认的和国际默认的不想要设置成可编辑
					etRecordName.setFocusable(false);
				}
			}
	}
	/**
	 * Called on the main thread for each edit result: it shows the success string, the server
	 * message on failure, or the failure string when the event carries no info, and then
	 * dismisses, even for a null event.
	 */
	public void onEventMainThread(EditPhoneVoice_Uploadfile_Event event) {
		if (event != null) {

			if (event.getInfo() != null) {
				if (event.getInfo().isSuccess()) {
					UiCommon.showTip(context, R.string.choicevoice_string_editvoice_sucess);
				} else {
					UiCommon.showTip(context, event.getInfo().getMsg());
				}
			} else {
				UiCommon.showTip(context,R.string.choicevoice_string_editvoice_fail);
			}

		}
		dismiss();
	}
	
}
