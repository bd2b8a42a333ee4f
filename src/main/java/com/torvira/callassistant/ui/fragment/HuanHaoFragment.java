/*
 * One tab's list of transfer records for a single old phone id. HuanHaoInitFragment creates it
 * with an "id" argument, loadData requests that id's records, and the parent later hands the
 * results back through insetDate.
 */
package com.torvira.callassistant.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo.CallTransItemInfo;
import com.torvira.callassistant.bean.event.DialogEvent_FindPhoneId;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.adapter.HuanHaoFindIDAdapter;

import java.util.List;

public class HuanHaoFragment extends BaseFragment{
	private ListView listView;
	private HuanHaoFindIDAdapter huanhaoAdapter;
	private View v;
	private int code;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v=inflater.inflate(R.layout.fragment_findhuanhao, container, false);
		// getArguments() must be set before the view is created, or this throws
		// NullPointerException. The id is kept for loadData.
		code=getArguments().getInt("id");
		initview();
		return v;
	}
	private void initview(){
		listView=(ListView) v.findViewById(R.id.listview);
	}
	
	@Override
	protected void loadData(boolean force) {
		// Requests records for this tab's id, passing 1, the last transfer time from UiCommon and
		// a fresh DialogEvent_FindPhoneId.
		SvmApiManager.getInstance(mContext).findPhoneHuanHaoCaling(code, 1, UiCommon.gettransferlasttime(), DialogEvent_FindPhoneId.newInstance());
	}
	@Override
	protected boolean setEventBus() {
		return true;
	}
	
	/**
	 * A new adapter over the given list is built on every call. listView is set in onCreateView,
	 * so this must not be called before the view exists.
	 */
	public void insetDate(Context context,List<CallTransItemInfo> list){
		huanhaoAdapter=new HuanHaoFindIDAdapter(mContext,list);
		listView.setAdapter(huanhaoAdapter);
		huanhaoAdapter.notifyDataSetChanged();
	}

}
