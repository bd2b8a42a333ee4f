/*
 * A two-position switch built from a ViewPager holding two inflated pages, moved by swiping or
 * tapping, with onPageSelected reporting the outcome to a SwitchChangeedListener. Taps change the
 * page only when a listener is registered, while setCurrentItem changes it in code and flags that
 * through mAutomatic so no callback fires. Showing the view with setVisibility(VISIBLE) also
 * invokes the registered InitViewInterface.
 */
package com.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torvira.callassistant.R;

import java.util.ArrayList;
import java.util.List;

/**滑动开关,里面有两个viewpage,一个on,一个off*/
public class SwitchView extends LinearLayout implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * True only between a programmatic page change and the next onPageSelected, so that selection
	 * is not reported to the listener.
	 */
	private boolean mAutomatic = false;
	private Context mContext;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mView = (LinearLayout) mInflater.inflate(R.layout.switch_view, null);

		switch_vp = (ViewPager) mView.findViewById(R.id.switch_vp);
		switch_vp.setOnPageChangeListener(this);

		views = new ArrayList<View>();
		layout_left_view = (LinearLayout) mInflater.inflate(R.layout.switch_left_view, null);
		layout_right_view = (LinearLayout) mInflater.inflate(R.layout.switch_right_view, null);
		// The right view is added first, so page 0 (CURR_ITEM_ON) shows switch_right_view and page
		// 1 (CURR_ITEM_OFF) shows switch_left_view.
		views.add(layout_right_view);
		views.add(layout_left_view);
		layout_left = (LinearLayout) layout_left_view.findViewById(R.id.layout_left);
		layout_left.setOnClickListener(this);
		layout_left_on = (LinearLayout) layout_left_view.findViewById(R.id.layout_left_on);
		layout_right = (LinearLayout) layout_right_view.findViewById(R.id.layout_right);
		layout_right.setOnClickListener(this);
		layout_right_off = (LinearLayout) layout_right_view.findViewById(R.id.layout_right_off);
		// -1 for both width and height is MATCH_PARENT, so the parentless inflated switch_view
		// fills this layout.
		addView(mView, -1, -1);
		adapter = new ViewPagerAdapter(views, mContext);
		switch_vp.setAdapter(adapter);

		
	}

	public interface InitViewInterface {
		void onInitView();
	}

	/**
	 * Static, so the most recently registered callback is shared by every SwitchView instance; the
	 * same holds for views and adapter below, which each constructor replaces.
	 */
	static InitViewInterface mInitView;

	public void setOnInitView(InitViewInterface ini, Context context) {
		this.mContext = context;
		this.mInitView = ini;
	}

	private LinearLayout layout_left_view, layout_right_view, layout_left_on,
			layout_left, layout_right_off, layout_right;
	public LinearLayout mView;
	public ViewPager switch_vp;
	public static List<View> views;
	public static ViewPagerAdapter adapter;
	public static final int CURR_ITEM_ON = 0;
	public static final int CURR_ITEM_OFF = 1;

	@Override
	public void onClick(View v) {
		// Clears any pending programmatic flag so the page change caused by a tap is reported.
		mAutomatic = false;
		switch (v.getId()) {
		case R.id.layout_left:
			if (mSwitchChangedListener != null) {
				switch_vp.setCurrentItem(0);
			}
			break;
		case R.id.layout_right:
			if (mSwitchChangedListener != null) {
				switch_vp.setCurrentItem(1);
			}
			break;
		}
	}

	public SwitchChangeedListener mSwitchChangedListener;

	public interface SwitchChangeedListener {
		void onPageChangeListener();

		void offPageChangeListener();
	}

	/** 监听 */
	public void setOnChangedListener(SwitchChangeedListener listener,
			Context context) {
		this.mContext = context;
		mSwitchChangedListener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/** 获取当前item */
	public int getCurrentItem() {
		return switch_vp.getCurrentItem();
	}
/** 	设置当前item*/
	public void setCurrentItem(int currItem) {
		switch (currItem) {
		case CURR_ITEM_ON:
			// Only a real page change sets the flag: ViewPager does not call onPageSelected for
			// the page already shown, so setting mAutomatic here would leave it true and swallow
			// the next user change. Values other than 0 or 1 are ignored.
			if (switch_vp.getCurrentItem() == currItem) {
			} else {
				mAutomatic = true;
				switch_vp.setCurrentItem(0);
			}
			break;
		case CURR_ITEM_OFF:
			if (switch_vp.getCurrentItem() == currItem) {
			} else {
				mAutomatic = true;
				switch_vp.setCurrentItem(1);
			}
			break;
		}

	}

	@Override
	public void onPageSelected(int page_index) {
		Log.d("curr page_index", page_index + "");
		switch (page_index) {
		case 0:
			if (mSwitchChangedListener != null && !mAutomatic) {
				mSwitchChangedListener.onPageChangeListener();
			}
			break;
		case 1:
			if (mSwitchChangedListener != null && !mAutomatic) {

				mSwitchChangedListener.offPageChangeListener();
			}
			break;
		}
		mAutomatic = false;
	}

	@Override
	public void setVisibility(int isVis) {
		super.setVisibility(isVis);
		// INVISIBLE matches no case, so only this layout hides and mView keeps its own visibility.
		switch (isVis) {
		case View.GONE:
			mView.setVisibility(View.GONE);
			break;
		case View.VISIBLE:
			mView.setVisibility(View.VISIBLE);
			if (mInitView != null) {// 监听接口
				mInitView.onInitView();
			}
			break;
		}
	}

}
