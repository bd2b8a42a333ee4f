package com.torvira.callassistant.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvira.callassistant.bean.HuanHaoFragmentInfo;

import java.util.List;

/**
 * One page per number-change record: the record's fragment, titled by its old number.
 */
public class LogAdapter extends FragmentPagerAdapter {

	private List<HuanHaoFragmentInfo> mList;

	public LogAdapter(FragmentManager fm, List<HuanHaoFragmentInfo> list) {
		super(fm);
		mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position).getFragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mList.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
