package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 通用提交结果
 */
public class UpdateUserInfo extends BaseModel implements Serializable {

	private int id;
	private String url;
	private int callingIds;
	private int modifymode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getCallingIds() {
		return callingIds;
	}

	public void setCallingIds(int callingIds) {
		this.callingIds = callingIds;
	}

	public int getModifymode() {
		return modifymode;
	}

	public void setModifymode(int modifymode) {
		this.modifymode = modifymode;
	}
}
