/*
 * Carries one ContactItemInfo reference, stored as given and null until setInfo is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.ContactItemInfo;

public class AddContactEvent {

	private ContactItemInfo info; 
	
	public ContactItemInfo getInfo() {
		return info;
	}

	public void setInfo(ContactItemInfo info) {
		this.info = info;
	}
	
	
}
