package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator's TabPageIndicator (the served apklib does not compile
 * against SDK 35): a scrolling row of tabs titled by the pager adapter's page titles. A tab click
 * shows its page; the tab of the shown page is selected (dark and bold, the others grey).
 */
public class TabPageIndicator extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.rgb(0x33, 0x33, 0x33);
	private static final int NORMAL_COLOR = Color.rgb(0x99, 0x99, 0x99);

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The pager must have its adapter. This sets the pager's page change listener.
	 */
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentTab(position);
			}
		});
		mTabLayout.removeAllViews();
		PagerAdapter adapter = view.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT));
		}
		setCurrentTab(view.getCurrentItem());
	}

	private void setCurrentTab(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			boolean selected = i == position;
			tab.setSelected(selected);
			tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			if (selected) {
				smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
			}
		}
	}
}
