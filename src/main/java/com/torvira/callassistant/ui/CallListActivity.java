/*
 * Shows the call records for one contact and lets the user open a dialog on that contact. The
 * record passed in the "obj" extra supplies the header name and number, plus the phone id and
 * number used to query CallTransInfoManager. The query result is handed to CallListAdapter, which
 * backs the ListView inside the pull-to-refresh wrapper. Pull-to-refresh is turned off by a fixed
 * flag, so the listener setup never runs. Every row tap opens the same dialog.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.manager.CallTransInfoManager;
import com.torvira.callassistant.ui.adapter.CallListAdapter;
import com.torvira.callassistant.ui.dialog.PopurWindowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个电话转坐席记过
 */
public class CallListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView tvPhoneNum;
	private Button mleftButton;
	private TextView mTitle;
	private List<CallTransInfo.CallTransItemInfo> list;
	private CallListAdapter adapter;
	private ListView listview;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Never reassigned, so init() always takes the DISABLED branch and the empty refresh listeners
	 * are never attached.
	 */
	private boolean mDisabledPull = true;
	/**
	 * The record passed in; init() reads its name, phone, phone id and contact phone, and every
	 * row click passes it to the dialog.
	 */
	private CallTransInfo.CallTransItemInfo mInfo;

	/**
	 * Reads the serializable "obj" extra into mInfo; with a null intent, mInfo keeps its previous
	 * value.
	 */
	public void processIntent(Intent intent) {
		if (intent != null) {
			mInfo = (CallTransInfo.CallTransItemInfo) intent.getExtras().getSerializable(
					"obj");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minute);
		init();
	}

	private void init() {
		// Runs before the header and list setup because both read mInfo.
		processIntent(getIntent());
		tvPhoneNum = (TextView) this.findViewById(R.id.txtPhoneNum);
		mleftButton = (Button) this.findViewById(R.id.head_left);
		mTitle = (TextView) this.findViewById(R.id.head_title);
		pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_list);
		mleftButton.setVisibility(View.VISIBLE);
		mleftButton.setOnClickListener(this);
		// An empty name or number leaves the layout's own text in the header.
		if (mInfo != null) {
			if (!TextUtils.isEmpty(mInfo.getContactname())) {
				mTitle.setText(mInfo.getContactname());
			}
			if (!TextUtils.isEmpty(mInfo.getContactphone())) {
				tvPhoneNum.setText(mInfo.getContactphone());
			}

		}
		if (mDisabledPull) {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			pullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
						}
					});
			pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

				@Override
				public void onLastItemVisible() {
				}

			});
			pullToRefreshListView
					.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

						@Override
						public void onPullEvent(
								PullToRefreshBase<ListView> refreshView,
								PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
						}
					});
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// Selector, clicks and adapter are set on the inner ListView that the pull-to-refresh view
		// wraps.
		listview = pullToRefreshListView.getRefreshableView();
		// A transparent selector removes the default press highlight on rows.
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listview.setOnItemClickListener(this);
		adapter = new CallListAdapter(this);
		// Looks up the stored records by the passed record's phone id and contact phone. The list
		// is cast because the adapter's setter takes an ArrayList.
		list = CallTransInfoManager
				.getInstance(this)
				.getCallListByPhonenum(mInfo.getPhoneId(),
						mInfo.getContactphone()).getList();
		adapter.setList((ArrayList<CallTransInfo.CallTransItemInfo>) list);
		listview.setAdapter(adapter);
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

	/**
	 * The row position and id are ignored, so any row opens the dialog for mInfo, the record
	 * passed in.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PopurWindowDialog popDialog = new PopurWindowDialog(this, mInfo);
		popDialog.show();
	}

	@Override
	protected void loadData(boolean refresh) {

	}

	/**
	 * Returns false, unlike the sibling screens that return true and declare onEventMainThread
	 * handlers; this screen declares none.
	 */
	@Override
	protected boolean setEventBus() {
		return false;
	}

	@Override
	protected void onBundleProcess(Bundle savedInstanceState) {

	}
}
