package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表
 */
public class GetListAdInfo extends BaseModel implements Serializable {

	private List<GetListItem> list;

	public List<GetListItem> getList() {
		return list;
	}

	public void setList(List<GetListItem> list) {
		this.list = list;
	}

	/**
	 * 一条广告
	 */
	public static class GetListItem implements Serializable {

		private int id;
		private String adText;
		private String position;
		private String createTime;
		private int appId;
		private String adImg;
		private String type;
		private String adLink;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setAdText(String adText) {
			this.adText = adText;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setAppId(int appId) {
			this.appId = appId;
		}

		public void setAdImg(String adImg) {
			this.adImg = adImg;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setAdLink(String adLink) {
			this.adLink = adLink;
		}
	}
}
