/*
 * Confirms a number change and then sets up call forwarding from the old number. The first tap on
 * OK hides both buttons and asks the server for the forwarding orders for the old number. The
 * reply, handled as a ChangeModeevent, stores the first item's setup string and starts background
 * task 6 through AsyncTaskManager. When that task succeeds, the new number is saved, mSettingOk is
 * set and OK comes back, so the next tap opens HuanHaoSuccessActivity with the uuid and creation
 * time and finishes the owning activity. If the task fails, an alert offers to run it again.
 */
package com.torvira.callassistant.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ChangeMode;
import com.torvira.callassistant.bean.event.ChangeModeevent;
import com.torvira.callassistant.manager.AsyncTaskManager;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.HuanHaoSuccessActivity;
import com.torvira.callassistant.ui.OldphoneDecideActivity;

public class OldPhoneDecideDialog extends Dialog {
	/**
	 * Stays false until the forwarding task succeeds; it decides whether OK starts the setup or
	 * moves on to the success screen.
	 */
	private boolean mSettingOk = false;
	private OldphoneDecideActivity mContext;
	private Button mOk;
	private Button mCancel;
	private TextView textView;
	String Oldphone;
	String newphone;
	/**
	 * mUuid and time are only passed on as extras to the success activity.
	 */
	int mUuid;
	long time;

	public OldPhoneDecideDialog(OldphoneDecideActivity context,String Oldphone, String newphone,int mUuid,long time) {
		super(context);
		this.mContext = context;
		this.Oldphone = Oldphone;
		this.newphone = newphone;
		this.mUuid=mUuid;
	  this.time=time;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in the dismiss listener below, so ChangeModeevent
		// results reach this dialog only while it is open.
		EventsBusManager.register(this);
		this.setCanceledOnTouchOutside(false);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_call_transfer2);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		initView();
		 setOnDismissListener(new OnDismissListener() {
		      @Override
	public void onDismiss(DialogInterface dialog) {
	    	  EventsBusManager.unregister(OldPhoneDecideDialog.this);
	}
	});
	}

	private void initView() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		mOk = (Button) findViewById(R.id.ok);
		mCancel = (Button) findViewById(R.id.cancel);
		textView = (TextView) findViewById(R.id.txtmessage);

		mOk.setVisibility(View.VISIBLE);
		mCancel.setVisibility(View.VISIBLE);
		textView.setText("开始设置后,本号码语音信箱将不能正常工作");
		mOk.setText("开始设置");
		   mOk.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hiding OK and removing Cancel stops a second request while the first one is
					// still running.
					if (!mSettingOk) {
						textView.setText("正在为您设置呼叫转移指令，请稍后...");
						mOk.setVisibility(View.INVISIBLE);
						mCancel.setVisibility(View.GONE);
						getApi();
					} else {
						dismiss();
						Intent intent= new Intent(mContext,HuanHaoSuccessActivity.class);
						intent.putExtra("uuid", mUuid);
						intent.putExtra("createTime", time);
						UiCommon.showActivity(mContext,intent);
						// The owning activity is finished after the success screen opens, so going
						// back does not return to the old-number step.
						mContext.finish();
					}
				}
			});
		   mCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		
	}

	/**
     * 移动呼叫转移
     */
	public void SettingCalltrans(){
		
		AsyncTaskManager.executeTask(6, mContext);  
		// Each retry runs the task again and attaches a new listener for the same task id.
		AsyncTaskManager.setListener(6, new AsyncTaskManager.AsyncTaskListener() {
						
			@Override
			public void onSuccessListener(Object object) {
				textView.setText("设置已完成！");
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mOk.setVisibility(View.VISIBLE);
				mOk.setText("确定");
				mOk.setEnabled(true);
				// The saved phone number switches to the new number only after forwarding has been
				// set up successfully.
				SettingUtil.setSetting_phonenum(mContext, newphone);
				mSettingOk = true;
			}
			@Override
			public void onFailListener(Object object) {
				new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.prompt)
				.setMessage(mContext.getString(R.string.str_try_again))
				.setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SettingCalltrans();
					}
				})
				.setNegativeButton(R.string.str_no, new DialogInterface.OnClickListener() {
					// Choosing no only closes the alert; both dialog buttons stay hidden from the
					// earlier tap.
					public void onClick(DialogInterface dialog, int whichButton) {	
					}
				})
				.show();
			}
		});
	}
	//第二次请求开始设置呼叫转移
	public void onEventMainThread(ChangeModeevent event){
		if(event!=null){
			// Code 1000 uses only the first list item; any other code shows the retry message and
			// brings both buttons back, so OK starts again from getApi.
			if(event.getChangeMode().getCode()==1000){
				ChangeMode.ChangeItemMode item=event.getChangeMode().getList().get(0);
			    SettingUtil.setSetting_oldPhoneLing(mContext, item.getSetupExp());
			    SettingCalltrans();
			} else {
				textView.setText(R.string.str_try_again);
				mOk.setVisibility(View.VISIBLE);
				mCancel.setVisibility(View.VISIBLE);
			}
		}
	}
	public void getApi(){
		SvmApiManager.getInstance(mContext).listTransOrderByModeId(Oldphone, 1,null);
	}
	
}
