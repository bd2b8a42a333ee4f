/*
 * Wraps one CallTransInfo through lowercase getinfo and setinfo. The field is package-private and
 * starts null.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.CallTransInfo;

public class CallListEvent {
	CallTransInfo fininfo;

	public CallTransInfo getinfo() {
		return fininfo;
	}

	public void setinfo(CallTransInfo fininfo) {
		this.fininfo = fininfo;
	}

}
