/*
 * Builds one tab per item of the "sj" argument, each tab a HuanHaoFragment keyed by that item's
 * old phone id, and shows the tabs in a ViewPager with a TabPageIndicator. It also handles events
 * on behalf of the tabs. DialogEvent_FindPhoneId shows or hides the wait dialog, and
 * HuanHaoCalingEvent delivers a phone's call list, which is routed to each tab with a matching id.
 * fragmentList links tab ids to fragments, so it has to be filled in onCreateView before any
 * routing.
 */
package com.torvira.callassistant.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.CallTransInfo.CallTransItemInfo;
import com.torvira.callassistant.bean.FindHuanHaoInfo.FindHuanHaoItem;
import com.torvira.callassistant.bean.HuanHaoFragmentInfo;
import com.torvira.callassistant.bean.event.DialogEvent_FindPhoneId;
import com.torvira.callassistant.bean.event.HuanHaoCalingEvent;
import com.torvira.callassistant.manager.WaitDialogManager;
import com.torvira.callassistant.ui.BaseFragment;
import com.torvira.callassistant.ui.adapter.LogAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HuanHaoInitFragment extends BaseFragment {
	private ViewPager vPager;
	private TabPageIndicator tabIndicator;
	private LogAdapter logAdapter;
	private List<FindHuanHaoItem> list;
	private List<HuanHaoFragmentInfo> fragmentList;

	private CallTransInfo caInfo;
	private ArrayList<CallTransItemInfo> caList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_huanhaolog, container,
				false);
		// The argument must hold a List of FindHuanHaoItem. An empty list builds a pager with no
		// tabs.
		list = (List<FindHuanHaoItem>) getArguments().getSerializable("sj");
		// The tabs load through BaseFragment's shared context, as the other fragments set it.
		mContext = getActivity();
		fragmentList = new ArrayList<HuanHaoFragmentInfo>();
		for (int i = 0; i < list.size(); i++) {
			HuanHaoFragmentInfo huInfo = new HuanHaoFragmentInfo();
			HuanHaoFragment fragment = new HuanHaoFragment();
			// HuanHaoFragment looks its record up by the old phone id under "id".
			Bundle args = new Bundle();
			args.putInt("id", list.get(i).getOldPhoneId());
			fragment.setArguments(args);
			huInfo.setTitle(list.get(i).getOldPhoneNumber());
			huInfo.setFragment(fragment);
			// This id, not the title, is what HuanHaoCalingEvent is matched against.
			huInfo.setId(list.get(i).getOldPhoneId());
			fragmentList.add(huInfo);
		}

		init(v);
		return v;
	}

	private void init(View v) {
		vPager = (ViewPager) v.findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);
		// Tabs appear in fragmentList order, which follows the order of the argument list.
		logAdapter = new LogAdapter(getFragmentManager(), fragmentList);
		vPager.setAdapter(logAdapter);
		tabIndicator.setViewPager(vPager);
	}

	@Override
	protected void loadData(boolean force) {
	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(DialogEvent_FindPhoneId event) {
		if (event != null) {
			// The same event type both opens and closes the wait dialog, according to isShow.
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(getActivity(),
						R.string.get_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	@SuppressWarnings({ "unused", "unchecked" })
	public void onEventMainThread(HuanHaoCalingEvent event) {
		if (event != null) {
			if (event.getGetInfo() != null) {
				// Only code 1000 updates any tab. Any other code, like a null info, just shows the
				// get_data_fail tip.
				if (event.getGetInfo().getCode() == 1000) {
					caList = new ArrayList<CallTransInfo.CallTransItemInfo>();
					caInfo = new CallTransInfo();
					caInfo = event.getGetInfo();
					for (HuanHaoFragmentInfo huanhaoInfo : fragmentList) {
						// The phone id is compared against each tab's id. Every tab with that id
						// receives the list, and if none match, nothing changes.
						if (caInfo.getPhoneId() == huanhaoInfo.getId()) {
							caList = (ArrayList<CallTransItemInfo>) event
									.getGetInfo().getList();
							HuanHaoFragment fragment = (HuanHaoFragment) huanhaoInfo
									.getFragment();
							// Hands the records to the tab, which rebuilds its adapter.
							fragment.insetDate(mContext, caList);
						}
					}
				} else {
					UiCommon.showTip(getActivity(), R.string.get_data_fail);
				}
			} else {
				UiCommon.showTip(getActivity(), R.string.get_data_fail);
			}
		}
	}
}
