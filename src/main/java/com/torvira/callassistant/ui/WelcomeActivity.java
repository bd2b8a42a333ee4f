/*
 * Shows four full-screen intro images in a ViewPager and moves on to FirstLoginActivity when the
 * user swipes left on the last one. onPageSelected keeps currentIndex up to date. onTouch compares
 * the finger's down and up x positions to detect that swipe.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.ui.adapter.WelcomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnTouchListener{
	private WelcomeAdapter welcomeAdapter;
	private ViewPager mViewPager;
	private List<ImageView> mView;
	private int lastX = 0;
	/**
	 * Index of the page on screen, set by onPageSelected; it starts at 0, the pager's first page.
	 */
	private int currentIndex; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welecome_start);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		
		LayoutInflater.from(this);
		ImageView one = new ImageView(this);
		one.setBackgroundResource(R.drawable.page1);
		ImageView two = new ImageView(this);
		two.setBackgroundResource(R.drawable.page2);
		ImageView thr = new ImageView(this);
		thr.setBackgroundResource(R.drawable.page3);
		ImageView fou = new ImageView(this);
		fou.setBackgroundResource(R.drawable.page4);
		
		mView = new ArrayList<ImageView>();
		mView.add(one);
		mView.add(two);
		mView.add(thr);
		mView.add(fou);
		
		welcomeAdapter = new WelcomeAdapter(mView);
		mViewPager.setAdapter(welcomeAdapter);
		mViewPager.setOnTouchListener(this);
		mViewPager.setOnPageChangeListener(this);
	}
	
	@Override
	protected boolean setEventBus() {
		return false;
	}
	@Override
	protected void onBundleProcess(Bundle argBundle) {
	}
	
	@Override
	protected void loadData(boolean mIsNeedRefesh) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		currentIndex = arg0;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN://获取落下坐标
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP://判断坐标滑动距离
			// Only a leftward move of more than 100 pixels counts. For example, down at 500 and up
			// at 380 gives 120, so on page 3 (the last of 0 to 3) the login screen opens and this
			// activity finishes.
			if (lastX - event.getX() > 100) {
				if(currentIndex == (mView.size()-1)){//判断当前位置是否是最后一个，如果是跳转到登录
					UiCommon.showActivity(this, FirstLoginActivity.class, null);
					finish();
				}

			}
			
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the ViewPager still receives it and
		// pages normally.
		return false;
	}
	
}
