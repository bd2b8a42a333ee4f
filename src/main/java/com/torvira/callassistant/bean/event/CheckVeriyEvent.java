/*
 * Carries one CheckVeriyInfo reference, held as given and null until setInfo is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.CheckVeriyInfo;

/**
 * 添加可信任号码事件
 */
public class CheckVeriyEvent {
	
	private CheckVeriyInfo info;

	public CheckVeriyInfo getInfo() {
		return info;
	}

	public void setInfo(CheckVeriyInfo info) {
		this.info = info;
	}
	
	
}
