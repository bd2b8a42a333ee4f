/*
 * Carries one FindHuanHaoInfo reference, held as given and null until setInfo is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.FindHuanHaoInfo;

public class FindHuanHaoEvent {
	private FindHuanHaoInfo info;

	public FindHuanHaoInfo getInfo() {
		return info;
	}

	public void setInfo(FindHuanHaoInfo info) {
		this.info = info;
	}
	
	

}
