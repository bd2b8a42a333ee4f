/*
 * Carries one ChangeMode value, stored by reference and null until setChangeMode is called.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.ChangeMode;

public class ChangeModeevent {
	private ChangeMode changeMode;

	public ChangeMode getChangeMode() {
		return changeMode;
	}

	public void setChangeMode(ChangeMode changeMode) {
		this.changeMode = changeMode;
	}

}
