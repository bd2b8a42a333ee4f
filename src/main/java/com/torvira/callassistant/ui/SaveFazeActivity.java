/*
 * Shows the user's saved addresses in a list, with a footer row for adding the current address and
 * a link to VIP contacts. loadData fills the list from AddressInfoManager and shares it with the
 * adapter. Taps open MapSettingActivity with request code 1 for a new address or 2 for an existing
 * one. onActivityResult writes the returned address into that same list before redrawing. mList
 * stays null until loadData runs, so the click and result handlers check it first.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AddressInfo;
import com.torvira.callassistant.manager.AddressInfoManager;
import com.torvira.callassistant.ui.adapter.SaveFazeAdapter;
import com.torvira.callassistant.ui.fragment.Mainfragment;

import java.util.ArrayList;

/**
 * 常用地址主界面
 *
 */
public class SaveFazeActivity extends BaseActivity implements View.OnClickListener {

	private Button leftButton;
	private Button rigButton;
	private TextView title;
	private ListView listview;
	private TextView addText;
	private LinearLayout layAddVip;
	private RelativeLayout real;
	private RelativeLayout rel;
	private RelativeLayout rela;
	private ArrayList<AddressInfo.AddressItem> mList;
	private SaveFazeAdapter SaveFazeAdapter;
	/**
	 * Refers to this activity so the anonymous listeners can pass it to UiCommon.showActivity.
	 */
	private SaveFazeActivity instance = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nofaze);
		// Clears a static flag on Mainfragment each time this screen is created.
		Mainfragment.btnClickTime = false;
		initView();
	}

	private void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		rigButton = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);
		listview = (ListView) findViewById(R.id.listview);
		leftButton.setVisibility(View.VISIBLE);
		// The right header button is hidden, and onClick has no case for its id.
		rigButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		rigButton.setOnClickListener(this);
		View v = LayoutInflater.from(this).inflate(R.layout.item_foot_nofaze,
				null);
		addText = (TextView) v.findViewById(R.id.add_ress);
		rela = (RelativeLayout) v.findViewById(R.id.rela);
		real = (RelativeLayout) v.findViewById(R.id.bianji);
		layAddVip=(LinearLayout)v.findViewById(R.id.layAddVip);
		title.setText(R.string.saveaddress);
		rigButton.setText(R.string.finish);
		addText.setText("添加当前地址");
		rela.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SaveFazeActivity.this,
						MapSettingActivity.class);
				UiCommon.showActivity(instance, intent, 1);
			}
		});
		// The footer is added before loadData sets the adapter, which places it after the last
		// address row.
		listview.addFooterView(v);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the footer row lies past the end of the list
				if (mList != null && arg2 < mList.size()) {
					AddressInfo.AddressItem item = mList.get(arg2);
					Intent intent = new Intent(SaveFazeActivity.this,
							MapSettingActivity.class);
					Bundle bundle = new Bundle();
					// The address is passed whole under "obj", the same key onActivityResult reads
					// back.
					bundle.putSerializable("obj", item);
					intent.putExtras(bundle);
					UiCommon.showActivity(instance, intent, 2);
				}
			}
		});
		layAddVip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiCommon.showActivity(instance, VipContactActivity.class, null);
			}

		});
	}

	/**
	 * 按钮点击事件
	 */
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any reply carrying extras is applied regardless of resultCode; request 2 replaces the
		// entry whose address id matches, and request 1 appends.
		if (data != null && data.getExtras() != null) {
			AddressInfo.AddressItem currentitem = (AddressInfo.AddressItem) data
					.getExtras().getSerializable("obj");
			if (mList != null) {
				if (requestCode == 2) {
					for (int i = 0; i < mList.size(); i++) {
						AddressInfo.AddressItem item = mList.get(i);
						if (item.getAddressId() == currentitem.getAddressId()) {
							mList.set(i, currentitem);
							// Stops at the first match; if no id matches, the list is left
							// unchanged but is still redrawn.
							break;
						}
					}
				} else if (requestCode == 1) {
					mList.add(currentitem);
				}
				SaveFazeAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void loadData(boolean force) {
		SaveFazeAdapter = new SaveFazeAdapter(this);
		mList = (ArrayList<AddressInfo.AddressItem>) AddressInfoManager.getInstance(this)
				.getAddressList();
		// The adapter receives the same list object that onActivityResult later edits in place.
		SaveFazeAdapter.setList(mList);
		listview.setAdapter(SaveFazeAdapter);
		SaveFazeAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}
}
