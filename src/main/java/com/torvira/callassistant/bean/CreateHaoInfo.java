/*
 * Holds the result of a number change: its id, the user id, and when the voice notice expires.
 * That expiry is a long here, whereas FindHuanHaoItem keeps it as a String.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 换号信息
 */
public class CreateHaoInfo extends BaseModel implements Serializable {
	private int hhId;
	private int userId;
	private long voicePlayExpire; // 语音通知到期时间
	public long getVoicePlayExpire() {
		return voicePlayExpire;
	}
	public void setVoicePlayExpire(long voicePlayExpire) {
		this.voicePlayExpire = voicePlayExpire;
	}
	public int getHhId() {
		return hhId;
	}
	public void setHhId(int hhId) {
		this.hhId = hhId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}

}
