package com.torvira.callassistant.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页卡适配器。FragmentPagerAdapter 会给每页调用 setUserVisibleHint，BaseFragment 以此在页面可见时加载数据。
 */
public class VoidcePageAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragments;

	public VoidcePageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
