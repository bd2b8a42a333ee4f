package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分组列表数据
 */
public class GroupInfo extends BaseModel implements Serializable {

	private List<GroupItemInfo> list;

	public List<GroupItemInfo> getList() {
		return list;
	}

	public void setList(List<GroupItemInfo> list) {
		this.list = list;
	}

	/**
	 * 一组
	 */
	public static class GroupItemInfo implements Serializable {

		private String groupname;
		private List<ChildInfo> list;

		public String getGroupname() {
			return groupname;
		}

		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}

		public List<ChildInfo> getList() {
			return list;
		}

		public void setList(List<ChildInfo> list) {
			this.list = list;
		}
	}
}
