/*
 * Shows a report as a list with a fixed header row holding up to ten column slots. The header is
 * added once in initEvent, and data is requested through loadData. On its first arrival, the
 * ReportInfoEvent result creates the adapter; on every arrival, it refreshes the header and
 * replaces the rows. A DialogEvent shows or hides the wait dialog.
 */
package com.torvira.callassistant.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ReportInfo;
import com.torvira.callassistant.bean.event.DialogEvent;
import com.torvira.callassistant.bean.event.ReportInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.adapter.ReportAdapter;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity{

	private ReportAdapter mAdapter;
	private ArrayList<LinearLayout> mLayoutList;	
	private ListView mListview;
	/**
	 * Last force flag passed to loadData, forwarded unchanged to GetReportData.
	 */
	private boolean mForce = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_report);
		initEvent();
	}
	
	private void addHeaderView(ListView list){
		// Collects the ten column containers in order so initHeaderData can index them 0 to 9.
		View mHeaderView = LayoutInflater.from(this).inflate(R.layout.row_report, null);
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
		// Passing false makes the header row unselectable; as a header, it also shifts list
		// positions by one.
		list.addHeaderView(mHeaderView, null, false);
	}
	
	private void initEvent(){	
        mListview = (ListView)findViewById(R.id.pull_refresh_list);
        addHeaderView(mListview);
        // A color of 0 is fully transparent, so tapped rows show no highlight.
        mListview.setSelector(new ColorDrawable(0)); 
	}
	
	public void onEventMainThread(ReportInfoEvent event){

		// Events without info are ignored, which leaves the current rows on screen.
		if(event.getInfo() != null){
			// The adapter is created and attached once; later events clear its list before the new
			// one is set.
			if(mAdapter != null){
				mAdapter.getList().clear();
			}else{
				mAdapter = new ReportAdapter(this);
				mListview.setAdapter(mAdapter);
			}
			initHeaderData(mLayoutList,event.getInfo().getHeadinfo());
			mAdapter.setList((ArrayList)event.getInfo().getList());
	        mAdapter.notifyDataSetChanged();
		}
	}
	
	public void onEventMainThread(DialogEvent event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this,R.string.login_string_inthelogin);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	private void doGetData() {
		SvmApiManager.getInstance(this).GetReportData(null, mForce);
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

	@Override
	protected void onBundleProcess(Bundle bundle) {
	}

	/**
	 * Shows the first colnum column slots and hides the rest, labelling each shown slot "column"
	 * plus its index. For example, colnum 3 shows slots 0 to 2, labelled column0 to column2, and
	 * hides 3 to 9, while colnum 0 or less hides them all. A null Info leaves the header as it is.
	 */
	private void initHeaderData(ArrayList<LinearLayout> mLayoutList, ReportInfo.ReportItemInfo Info){  
		if(Info != null){  
			for(int i = 0; i < mLayoutList.size(); i++ ){
				if(i <= (Info.getColnum() - 1)){
					mLayoutList.get(i).setVisibility(View.VISIBLE);
					TextView tx = (TextView) mLayoutList.get(i).findViewById(R.id.text_col);
					tx.setText("column"+String.valueOf(i)); 
				}else{
					mLayoutList.get(i).setVisibility(View.GONE);
				}
			}
		}
	}
}
