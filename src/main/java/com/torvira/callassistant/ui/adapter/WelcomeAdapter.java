package com.torvira.callassistant.ui.adapter;

import android.widget.ImageView;

import com.base.view.ViewPagerAdapter;

import java.util.List;

/**
 * 欢迎页的图片分页，每页一张图片。
 */
public class WelcomeAdapter extends ViewPagerAdapter {

	public WelcomeAdapter(List<ImageView> views) {
		super(views, null);
	}
}
