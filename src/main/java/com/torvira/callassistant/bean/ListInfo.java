package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据
 */
public class ListInfo extends BaseModel implements Serializable {

	private List<ListItemInfo> list;

	public List<ListItemInfo> getList() {
		return list;
	}

	public void setList(List<ListItemInfo> list) {
		this.list = list;
	}

	/**
	 * 一行
	 */
	public static class ListItemInfo implements Serializable {

		private String textview;
		private String imageview;

		public String getTextview() {
			return textview;
		}

		public void setTextview(String textview) {
			this.textview = textview;
		}

		public void setImageview(String imageview) {
			this.imageview = imageview;
		}
	}
}
