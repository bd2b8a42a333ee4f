package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 注册返回信息
 */
public class RegisterInfo extends BaseModel implements Serializable {

	private String userId;
	private String phoneId;
	private String inviteCode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
