/*
 * Shows the user's phone number and paid-until date, fetches the goods list for the saved user
 * level, and lets the user pick one item and order it. The goods list arrives through
 * onEventMainThread(UpGreadeEvent), which stores it in list, preselects the item whose id is 2 and
 * binds a new adapter. Row taps and oder() set saveUpGreadItem, which the buy button sends to
 * orderGoods. A PayGreadeEvent with code 1000 hands the returned order to AlipayFiap to start
 * payment.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.AlipayFiap;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.PayGreadeInfo;
import com.torvira.callassistant.bean.UpGreadInfo;
import com.torvira.callassistant.bean.event.PayGreadeEvent;
import com.torvira.callassistant.bean.event.UpGreadeEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.adapter.UpgradeUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpgradeUserActivity extends BaseActivity implements View.OnClickListener{
	private Button leftButton;
	private TextView mtitle;
	private ListView listView;

	private List<UpGreadInfo.UpGreadItem> list;
	private UpgradeUserAdapter upAdapter;
	
	/**
	 * Item the buy button orders; it is set by a row tap or by oder() and stays null until then.
	 */
	private UpGreadInfo.UpGreadItem saveUpGreadItem;

	private Button mBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		init();
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}
	@Override
	protected void loadData(boolean force) {
		// The force flag is not consulted, so every call requests the goods for the saved user
		// level.
		SvmApiManager.getInstance(this).findGoods(
				SettingUtil.getSetting_userLevel(this), null);
	}
	@Override
	protected void onBundleProcess(Bundle argBundle) {
	}

	private void init() {
		leftButton = (Button) findViewById(R.id.head_left);
		mtitle = (TextView) findViewById(R.id.head_title);
		listView = (ListView) findViewById(R.id.listview);
		mBtn = (Button) findViewById(R.id.btn);

		
		leftButton.setVisibility(View.VISIBLE);
		mtitle.setText(R.string.userup);
		
		mBtn.setOnClickListener(this);
		
		leftButton.setOnClickListener(this);//添加返回键

		TextView textView = (TextView) findViewById(R.id.jiuhao);
		TextView number = (TextView) findViewById(R.id.phonenum);
		TextView day = (TextView) findViewById(R.id.day);

		day.setTextColor(getResources().getColor(R.color.shall_blue));
		number.setText(SettingUtil.getSetting_phonenum(this));
		textView.setVisibility(View.GONE);
		
		
		String time = SettingUtil.getSetting_payexpre(UpgradeUserActivity.this);
		// An empty saved expiry shows the free-user label; otherwise the text is the "valid until"
		// prefix followed by UiCommon.upgrade(time).
		if(time.equals("")){
			day.setText(R.string.freeUser);
		}else {
			day.setText("有效期至:"+UiCommon.upgrade(time));
		}
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				for(UpGreadInfo.UpGreadItem upItem:list){
					// Items are compared by reference, so the tapped row becomes selected and all
					// others are cleared. For example, tapping position 1 of three items leaves 0
					// and 2 unselected and 1 selected, including the id-2 item that was
					// preselected.
					if(upItem==list.get(arg2)){
						upItem.setSelected(true);
					}else
						upItem.setSelected(false);
				}
				
				saveUpGreadItem = list.get(arg2);
				

				upAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		// With no tap and no oder() call, the first list item is ordered, not the one setSelected
		// highlighted; if the goods list has not arrived or is empty, nothing is ordered.
		case R.id.btn://立即购买按钮
			
			if (saveUpGreadItem == null) {
				if (list == null || list.isEmpty())
					break;
				saveUpGreadItem = list.get(0);
			}
			
			// Sends the uid, the item's id and its coute, which setSelected reset to 1 when the
			// list arrived.
			SvmApiManager.getInstance(this).orderGoods(SettingUtil.getSetting_uid(this), 
					saveUpGreadItem.getId(), 
					saveUpGreadItem.getCoute(),
					null);
			
			break;
		}
	}
	
	
	public void onEventMainThread(UpGreadeEvent info) {
		// Anything other than a non-null payload with code 1000 leaves the current list and
		// adapter unchanged.
		if (info.getUpInfo() != null && info.getUpInfo().getCode() == 1000) {
			list = new ArrayList<UpGreadInfo.UpGreadItem>();
			list = info.getUpInfo().getList();
			setSelected();
			upAdapter = new UpgradeUserAdapter(this, list);
			listView.setAdapter(upAdapter);
		}
	}

	public void onEventMainThread(PayGreadeEvent pay) {
	    // A new AlipayFiap is built for each accepted order; events whose info is null or whose
	    // code is not 1000 are ignored.
	    if (pay.getPayInfo() != null && pay.getPayInfo().getCode() == 1000) {
			PayGreadeInfo payItem = pay.getPayInfo();
			AlipayFiap alipay = new AlipayFiap(UpgradeUserActivity.this);
			alipay.android_pay(payItem);
		}
            }

	public void getBtn(String s){
		// s is shown inside parentheses after the buy label, followed by the yuan sign.
		mBtn.setText("立即订购 "+" ("+s+"元)");
	}

	private void setSelected(){
		for(UpGreadInfo.UpGreadItem upItem:list){
			// Only the item with id 2 starts highlighted, but saveUpGreadItem is not set here, and
			// every item's coute starts at 1.
			if(upItem.getId()==2){
				upItem.setSelected(true);
			}else
				upItem.setSelected(false);
			upItem.setCoute(1);//初始化
		}
	}
	
	
	public void oder(UpGreadInfo.UpGreadItem upItem){
		// Sets the item to order without touching the selected flags, so the highlighted row and
		// the ordered item can differ.
		saveUpGreadItem = upItem;
	}
}
