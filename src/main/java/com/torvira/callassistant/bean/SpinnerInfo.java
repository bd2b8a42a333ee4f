/*
 * Holds spinner items together with a hint text that is fixed at construction.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

public class SpinnerInfo extends BaseModel implements Serializable{
	
	private String mHint = null;
	
	public SpinnerInfo(String hint) {
		mHint = hint;
	}
	
	private List<SpinnerItemInfo> list;
	
	
	public List<SpinnerItemInfo> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list and appends one item holding the hint, or "" if the hint is null, so
	 * a list of 3 becomes 4. The list must be mutable and non-null, and each call appends another
	 * item.
	 */
	public void setList(List<SpinnerItemInfo> list) {
		this.list  = list;
		SpinnerItemInfo item = new SpinnerItemInfo();
		if (mHint != null) {
			item.setTextview(mHint);
		} else {
			item.setTextview("");
		}
		this.list.add(item);
	}

	public static class SpinnerItemInfo implements Serializable{
		
		String textview;
		
		String imageview;
		
		String button;

		public String getTextview() {
			return textview;
		}

		public void setTextview(String textview) {
			this.textview = textview;
		}
	}
}
