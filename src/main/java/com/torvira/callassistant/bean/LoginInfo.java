package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 登录返回信息
 */
public class LoginInfo extends BaseModel implements Serializable {

	private String userId;
	private int phoneId;
	private String phoneIds;
	private String appVersion; // 服务器上的最新版本
	private String forceUp; // "1" 强制升级
	private String updateUrl;
	private String inviteCode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}

	public void setPhoneIds(String phoneIds) {
		this.phoneIds = phoneIds;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getForceUp() {
		return forceUp;
	}

	public void setForceUp(String forceUp) {
		this.forceUp = forceUp;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
