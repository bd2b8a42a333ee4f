/*
 * Wraps a list of items, each with a name, type, count, description, service month, price, id,
 * user level, status and selected flag. The list is kept by reference and stays null until setList
 * is called. price and serviceMonth are held as text, so any arithmetic or comparison on them
 * needs parsing first.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 升级商品信息
 */
public class UpGreadInfo extends BaseModel implements Serializable {
	private List<UpGreadItem> list;

	public List<UpGreadItem> getList() {
		return list;
	}

	public void setList(List<UpGreadItem> list) {
		this.list = list;
	}

	/**
	 * Static nested and Serializable on its own, so items can be passed around without the
	 * wrapper. selected starts false.
	 */
	public static class UpGreadItem implements Serializable {
		// 商品名称
		private String name;
		// 商品类型
		private int type;
		// 商品件数
		private int coute;
		// 描述
		private String descInfo;
		// 服务月份
		private String serviceMonth;
		// 选中状态
		private boolean selected;

		/**
		 * id, userLevel and status are plain ints that read 0 until set, so a stored 0 cannot be
		 * told apart from an unset value.
		 */
		private int id;
		// 价格
		private String price;

		private int userLevel;

		private int status;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getCoute() {
			return coute;
		}

		public void setCoute(int coute) {
			this.coute = coute;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public int getUserLevel() {
			return userLevel;
		}

		public void setUserLevel(int userLevel) {
			this.userLevel = userLevel;
		}

		public String getServiceMonth() {
			return serviceMonth;
		}

		public void setServiceMonth(String serviceMonth) {
			this.serviceMonth = serviceMonth;
		}

		public String getDescInfo() {
			return descInfo;
		}

		public void setDescInfo(String descInfo) {
			this.descInfo = descInfo;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
		
		
	}
}
