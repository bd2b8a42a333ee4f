/*
 * Carries one UpdateUserInfo reference, stored as given and null until setInfo is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.UpdateUserInfo;

public class EditPhoneVoice_Event {
	
	private UpdateUserInfo info;

	public UpdateUserInfo getInfo() {
		return info;
	}

	public void setInfo(UpdateUserInfo info) {
		this.info = info;
	}
	
	
}
