package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网格数据
 */
public class GridInfo extends BaseModel implements Serializable {

	private List<GridItemInfo> list;

	public List<GridItemInfo> getList() {
		return list;
	}

	public void setList(List<GridItemInfo> list) {
		this.list = list;
	}

	/**
	 * 一格
	 */
	public static class GridItemInfo implements Serializable {

		private String textview;

		public String getTextview() {
			return textview;
		}

		public void setTextview(String textview) {
			this.textview = textview;
		}
	}
}
