package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 按来电号码查询的通话记录
 */
public class CallPhoneInfo extends BaseModel implements Serializable {

	private int phoneId;

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}
}
