/*
 * Carries one CallPhoneInfo reference, held as given and null until setInfo is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.CallPhoneInfo;

/**
 * 首页拨打电话处理类事件
 */
public class CallPhoneEvent {
	private CallPhoneInfo info;

	public CallPhoneInfo getInfo() {
		return info;
	}

	public void setInfo(CallPhoneInfo info) {
		this.info = info;
	}
	
	
}
