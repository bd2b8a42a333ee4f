/*
 * Wraps one ContactItemInfo under the getinInfo accessors. The reference is stored as given and
 * starts null.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.ContactItemInfo;

public class CallEvent {
	
	private ContactItemInfo getinInfo;

	public ContactItemInfo getGetinInfo() {
		return getinInfo;
	}

	public void setGetinInfo(ContactItemInfo getinInfo) {
		this.getinInfo = getinInfo;
	}
	
}
