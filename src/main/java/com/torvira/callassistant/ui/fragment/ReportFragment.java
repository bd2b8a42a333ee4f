/*
 * Shows a report as a table: a fixed header row with up to ten column cells, and the report rows
 * below it in a ListView. loadData sends GetReportData with the force flag, and the answer arrives
 * in onEventMainThread(ReportInfoEvent). That handler shows as many header columns as the report's
 * column count and replaces the adapter's rows. onCreateView must have built the header and the
 * list view before any event arrives.
 */
package com.torvira.callassistant.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ReportInfo;
import com.torvira.callassistant.bean.event.ReportInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.adapter.ReportAdapter;

import java.util.ArrayList;

public class ReportFragment extends BaseFragment {

	private ListView mListview;
	/**
	 * Kept from the last loadData call and passed to GetReportData.
	 */
	private boolean mForce = false;

	private ReportAdapter mAdapter;
	/**
	 * The ten column containers from the header, in order: index i holds lay_col(i+1).
	 */
	private ArrayList<LinearLayout> mLayoutList;

	/**
	 * The context is cast to Activity both to inflate the header and to build the adapter, so it
	 * must be an Activity.
	 */
	public static ReportFragment newInstance(Context ctx) {
		ReportFragment fragment = new ReportFragment();
		fragment.mContext = ctx;
		return fragment;
	}

	/**
	 * 如果需要上下滚动刷新的时(包含类似GridView 期中无标题ListView)需要添加此方法
	 */
	private void addHeaderView(ListView list) {
		View mHeaderView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.row_report, null);
		mLayoutList = new ArrayList<LinearLayout>();
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col1));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col2));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col3));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col4));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col5));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col6));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col7));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col8));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col9));
		mLayoutList.add((LinearLayout) mHeaderView.findViewById(R.id.lay_col10));
		// The header is added as unselectable, so taps on it are not reported as item clicks.
		list.addHeaderView(mHeaderView, null, false);
	}

	private void initEvent(View view) {
		mListview = (ListView) view.findViewById(R.id.pull_refresh_list);
		addHeaderView(mListview);
		// ColorDrawable(0) is fully transparent, so tapped rows get no highlight.
		mListview.setSelector(new ColorDrawable(0));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_report, container, false);
		initEvent(view);

		return view;
	}

	/**
	 * 
	 * EventBus：报告回掉 <br/>
	 * 
	 * @param event
	 */
	public void onEventMainThread(ReportInfoEvent event) {
		// A response without info leaves the table unchanged; the event itself is assumed
		// non-null.
		if (event.getInfo() != null){
			if (mAdapter != null){
				// The adapter is created and attached only on the first response; later responses
				// clear its current list and then swap in the new one.
				mAdapter.getList().clear();
			} else {
				mAdapter = new ReportAdapter((Activity) mContext);
				mListview.setAdapter(mAdapter);
			}
			initHeaderData(mLayoutList, event.getInfo().getHeadinfo());
			// Raw ArrayList cast, so the element type is not checked here.
			mAdapter.setList((ArrayList) event.getInfo().getList());
						
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 
	 * doGetData:请求报告数据 <br/>
	 */
	private void doGetData() {
		SvmApiManager.getInstance(mContext).GetReportData(null, mForce);
	}

	@Override
	protected void loadData(boolean force) {
		mForce = force;
		doGetData();

	}

	@Override
	protected boolean setEventBus() {
		return true;
	}
	
	/**
	 * 
	 * initHeaderData:初始化列数据
	 */
	private void initHeaderData(ArrayList<LinearLayout> mLayoutList , ReportInfo.ReportItemInfo getHeadinfo) {
		// Without header info, the column cells keep whatever visibility and text they had before.
		if (getHeadinfo == null){
		  return;
		}
		for (int i = 0; i < mLayoutList.size(); i++) {
			// Shows the first getColnum() cells and hides the rest. For example, a count of 3
			// shows column0 to column2 and hides the other seven; 0 hides all ten, and any count
			// above 10 shows all ten.
			if (i <= getHeadinfo.getColnum() - 1) {
				mLayoutList.get(i).setVisibility(View.VISIBLE);
				TextView tx = (TextView) mLayoutList.get(i).findViewById(
						R.id.text_col);
				tx.setText("column" + String.valueOf(i));
			} else { //隐藏不用的col
				mLayoutList.get(i).setVisibility(View.GONE);
			}
		}
	}

}
