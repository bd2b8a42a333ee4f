package com.torvira.callassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ChangeMode;
import com.torvira.callassistant.bean.FindHuanHaoInfo;
import com.torvira.callassistant.bean.event.ChangeModeevent;
import com.torvira.callassistant.bean.event.UpHuanhaologEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.manager.SvmApiManager;

/**
 * After the user has dialed the cancel code from the old number, confirming here closes the number
 * change.
 */
public class CancelHuanhaoDialog extends Dialog {

	private Button mOk;
	private Button cancel;
	private Activity mContext;
	private FindHuanHaoInfo.FindHuanHaoItem find;

	public CancelHuanhaoDialog(Activity context,FindHuanHaoInfo.FindHuanHaoItem find) {
		super(context);
		mContext = context;
		this.find =find;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gradeuser_window);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
	}

	private TextView textView;

	private void initView() {
		LayoutParams lp = getWindow().getAttributes();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		// Get items
		mOk = (Button) findViewById(R.id.cancel);
		cancel = (Button) findViewById(R.id.ok);
		textView = (TextView) findViewById(R.id.textshow);
		mOk.setText("已拨打");
		mOk.setTextColor(mContext.getResources().getColor(R.color.white));
		mOk.setBackgroundResource(R.drawable.sure_bg);
		cancel.setText("未拨打");
		cancel.setBackgroundResource(R.drawable.cancel_bg);
		cancel.setTextColor(mContext.getResources().getColor(R.color.shall_blue));	

		// Registers before the request so the ChangeModeevent reply is received; both cancel and
		// dismiss unregister.
		EventsBusManager.register(this);
		SvmApiManager.getInstance(mContext).listTransOrderByModeId(find.getOldPhoneNumber(),1, null);

		
		// Set callbacks for button click events
		mOk.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventsBusManager.register(this);
				// 关闭换号
				SvmApiManager.getInstance(mContext).closeHuanHao(find.getHhid(), null);
			}
		});

		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}

		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				EventsBusManager.unregister(CancelHuanhaoDialog.this);
			}
		});

		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				EventsBusManager.unregister(CancelHuanhaoDialog.this);
			}
		});
	}

	public void onEventMainThread(ChangeModeevent event) {

		if (event != null) {
			// Assumes the event carries a ChangeMode with at least one item; only the first item
			// is read.
			if (event.getChangeMode().getCode() == 1000) {
				ChangeMode.ChangeItemMode mode =	event.getChangeMode().getList().get(0);

				SpannableString sp = new SpannableString("请用"
						+ find.getOldPhoneNumber() + "拨打\n"
						+ mode.getCancelExp() + "取消换号");

				String transTip = "请用"
						+ find.getOldPhoneNumber() + "拨打\n";
				String cancel = mode.getCancelExp();
			    // The highlight spans exactly the cancel expression after transTip. An 11-digit
			    // old number gives transTip a length of 16, so a 5-character expression covers 16
			    // to 21.
			    sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.shall_red)), transTip.length(), (transTip+cancel).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				sp.setSpan(new StyleSpan(Typeface.BOLD), transTip.length(),(transTip+cancel).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				textView.setText(sp);
			textView.setGravity(Gravity.CENTER);
			}
		}
	}	
	
	/**
	 * 关闭换号结果
	 * 
	 * @param event
	 */
	public void onEventMainThread(UpHuanhaologEvent event) {
		if (event != null) {

			if (event.getUpInfo().getCode() == 1000) {
				if (event.getUpInfo().isSuccess()) {
					UiCommon.showTip(mContext, event.getUpInfo().getMsg());
					
		// Status "2" is written into the item, which is handed back with result code 100 under key
		// "bund" before the activity finishes.
		find.setOldTransStatus("2");
					       Bundle ba = new Bundle();
                        ba.putSerializable("bund", find);
                        Intent it = new Intent();
                        it.putExtras(ba);
                         mContext.setResult(100,it);
					mContext.finish();
			
				} else {		
					// On failure the dialog stays open and only shows the server message.
					UiCommon.showTip(mContext, event.getUpInfo().getMsg());
				}

			}

		}
	}

	

}
