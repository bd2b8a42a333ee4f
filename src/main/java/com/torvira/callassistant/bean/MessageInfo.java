package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 推送消息
 */
public class MessageInfo implements Serializable {

	private int bizType;
	private int bizId;

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setBizId(int bizId) {
		this.bizId = bizId;
	}
}
