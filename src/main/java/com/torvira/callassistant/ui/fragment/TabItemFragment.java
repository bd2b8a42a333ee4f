package com.torvira.callassistant.ui.fragment;

import android.content.Context;

import com.torvira.callassistant.ui.BaseFragment;

/**
 * One page of the ViewPagerFragment tabs.
 */
public class TabItemFragment extends BaseFragment {

	public static TabItemFragment newInstance(Context ctx) {
		TabItemFragment fragment = new TabItemFragment();
		mContext = ctx;
		return fragment;
	}

	@Override
	protected void loadData(boolean force) {
	}

	@Override
	protected boolean setEventBus() {
		return false;
	}
}
