/*
 * Holds a tab strip over a ViewPager with four pages, each a new TabItemFragment. mFragments is
 * filled in initEvent and read by the inner ViewPagerAdapter for both page lookup and page count,
 * so the adapter must be set on the pager only after the list is filled. Page titles are fixed
 * strings chosen by position. The fragment takes no events and loads no data of its own.
 */
package com.torvira.callassistant.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.ui.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 来电录音Tabs
 * 
 */
public final class ViewPagerFragment extends BaseFragment implements
		View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ViewPagerAdapter mAdapter;
	/**
	 * Shared with the inner adapter, which reads it in getItem and getCount.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

	public static ViewPagerFragment newInstance(Context ctx) {
		ViewPagerFragment fragment = new ViewPagerFragment();
		fragment.mContext = ctx;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initEvent(View view) {
		// Cleared first so that building the view again yields four pages, not eight.
		mFragments.clear();
		mFragments.add(TabItemFragment.newInstance(mContext));
		mFragments.add(TabItemFragment.newInstance(mContext));
		mFragments.add(TabItemFragment.newInstance(mContext));

		mFragments.add(TabItemFragment.newInstance(mContext));
		final ViewPager pager = (ViewPager) view.findViewById(R.id.pager1);
		// Uses the activity's support FragmentManager, so mContext must be a FragmentActivity.
		mAdapter = new ViewPagerAdapter(
				((FragmentActivity) mContext).getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		// With only four pages, this limit keeps every page created while the user swipes.
		pager.setOffscreenPageLimit(4);
		// 加载tab选项栏
		TabPageIndicator indicator = (TabPageIndicator) view
				.findViewById(R.id.indicator1);
		// Must follow setAdapter, because the indicator builds its tabs from the pager's adapter
		// and its page titles.
		indicator.setViewPager(pager);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_viewpager, container,
				false);
		initEvent(view);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return true;
	}

	@Override
	protected void loadData(boolean force) {

	}

	/**
	 * Inner, non-static class, so it reads the enclosing fragment's mFragments directly.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		/**
		 * Return the Fragment associated with a specified position.
		 * 
		 * @param index
		 *            序号
		 */
		@Override
		public Fragment getItem(int index) {
			// FragmentPagerAdapter asks for an item only when the manager holds no fragment for
			// that position yet; index must be below mFragments.size().
			return mFragments.get(index);

		}

		/**
		 * 
		 * getPageTitle:(获取标题栏)
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			// Positions 0 to 3 get fixed titles; any other position gets an empty title.
			switch (position) {
			case 0:
				title = "test1";
				break;
			case 1:
				title = "test2";
				break;
			case 2:
				title = "test3";
				break;
			case 3:
				title = "test4";
				break;
			default:
				break;
			}
			return title;
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}

	@Override
	protected boolean setEventBus() {
		// Returns false, so this fragment opts out of event delivery.
		return false;
	}

}
