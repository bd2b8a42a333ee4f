/*
 * Shows the CallTransItemInfo records for an old number, under a header row with that number and
 * its SMS and voice expiry. loadData takes the FindHuanHaoItem passed as the "data" extra, keeps
 * it in find and asks SvmApiManager for the records. The reply comes back as a HuanHaoCalingEvent,
 * and onEventMainThread builds the header, the adapter and the button actions from it. The
 * header's buy button opens HuanHaoSuccessActivity with code 100 and the item's hhid, and the
 * right header button opens CancelHuanhaoDialog.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.FindHuanHaoInfo;
import com.torvira.callassistant.bean.event.DialogEvent_FindPhoneId;
import com.torvira.callassistant.bean.event.HuanHaoCalingEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.adapter.HuanHaoFindIDAdapter;
import com.torvira.callassistant.ui.dialog.CancelHuanhaoDialog;

import java.util.ArrayList;

public class OldNumberMissActivity extends BaseActivity implements View.OnClickListener {
	private OldNumberMissActivity context = this;
	private HuanHaoFindIDAdapter huanhaoAdapter;
	private ArrayList <CallTransInfo.CallTransItemInfo> list;
	private ListView mListView;
	private Button leftButton;
	private TextView mtitle;
	private Button btn;
	public FindHuanHaoInfo.FindHuanHaoItem find;
	private Button rightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_findhuanhao);
		init();
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.listview);
		leftButton = (Button) findViewById(R.id.head_left);
		rightButton = (Button) findViewById(R.id.head_right_text);
		mtitle = (TextView) findViewById(R.id.head_title);
		btn = (Button) findViewById(R.id.btn);
		btn.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
		mtitle.setText(R.string.oldmiss);
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.cancel_num);
	}

	@Override
	protected void loadData(boolean isUpPull) {
		// getExtras returns null when the intent has no extras, so this screen needs the "data"
		// extra.
		find = (FindHuanHaoInfo.FindHuanHaoItem) getIntent().getExtras()
				.getSerializable("data");
		// Nothing is returned here; the reply arrives later as a HuanHaoCalingEvent.
		SvmApiManager.getInstance(context).findPhoneHuanHaoCaling(
				find.getOldPhoneId(), 1, UiCommon.gettransferlasttime(),
				DialogEvent_FindPhoneId.newInstance());
	}

	/**
	 * Uses find, which loadData sets, so loadData must run before this event arrives. A null event
	 * is ignored, and a null info or any code other than 1000 shows the get_data_fail tip.
	 */
	public void onEventMainThread(HuanHaoCalingEvent event) {
		if (event != null) {
			if (event.getGetInfo() != null) {
				if (event.getGetInfo().getCode() == 1000) {
					// The new list is replaced at once by the event's list, which the adapter then
					// holds.
					list = new ArrayList<CallTransInfo.CallTransItemInfo>();
					list = (ArrayList<CallTransInfo.CallTransItemInfo>) event.getGetInfo().getList();
					View v = LayoutInflater.from(context).inflate(R.layout.item_old_miss, null);
					TextView mText = (TextView)v.findViewById(R.id.phonenum);
					TextView mSmsTime = (TextView)v.findViewById(R.id.smsTime);
					TextView mVoiceTime = (TextView)v.findViewById(R.id.voidceTime);
					Button mBuyBtn = (Button)v.findViewById(R.id.buyBtn);
					mText.setText(find.getOldPhoneNumber());
					// An empty or null expiry shows the not-bought text in red; otherwise it is
					// parsed as a long, formatted by UiCommon.getTime and shown in green after a
					// fixed prefix. A non-numeric value makes Long.parseLong throw
					// NumberFormatException.
					if(TextUtils.isEmpty(find.getSmsNotifyExpire())){
						mSmsTime.setText(context.getString(R.string.sms_notbuy));
						mSmsTime.setTextColor(context.getResources().getColor(R.color.pay_red));
					}else{
						mSmsTime.setText("至"+UiCommon.getTime(Long.parseLong(find.getSmsNotifyExpire())));
						mSmsTime.setTextColor(context.getResources().getColor(R.color.shall_green));
					}
					if(TextUtils.isEmpty(find.getVoicePlayExpire())){
						mVoiceTime.setText(context.getString(R.string.voice_notbuy));
						mVoiceTime.setTextColor(context.getResources().getColor(R.color.pay_red));
					}else{
						mVoiceTime.setText("至"+UiCommon.getTime(Long.parseLong(find.getVoicePlayExpire())));
						mVoiceTime.setTextColor(context.getResources().getColor(R.color.shall_green));
					}
					// The header is added before setAdapter, the order older ListView versions
					// require.
					mListView.addHeaderView(v);
					huanhaoAdapter = new HuanHaoFindIDAdapter(context, list);
					mListView.setAdapter(huanhaoAdapter);
					// A status of "2" hides the cancel button and any other value shows it; a null
					// status throws here, since equals is called on it.
					if (find.getOldTransStatus().equals("2")) {
						rightButton.setVisibility(View.GONE);
					} else {
						rightButton.setVisibility(View.VISIBLE);
					}
					mBuyBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, HuanHaoSuccessActivity.class);
							intent.putExtra("code", 100);
							intent.putExtra("uuid", find.getHhid());
							UiCommon.showActivity(context, intent);
						}
					});
					rightButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							CancelHuanhaoDialog huanhDialog = new CancelHuanhaoDialog(
									context, find);
							huanhDialog.show();
						}
					});
				} else {
					UiCommon.showTip(context, R.string.get_data_fail);
				}
			} else {
				UiCommon.showTip(context, R.string.get_data_fail);
			}
		}
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {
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
}
