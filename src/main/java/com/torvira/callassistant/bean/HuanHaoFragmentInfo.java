package com.torvira.callassistant.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 换号页里的一个分页
 */
public class HuanHaoFragmentInfo implements Serializable {

	private String title;
	private Fragment fragment;
	private int id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
