/*
 * Carries one success flag, which is false until setIsok is called.
 */
package com.torvira.callassistant.bean.event;

public class AppInitEvent {

	boolean isok;

	public boolean isIsok() {
		return isok;
	}

	public void setIsok(boolean isok) {
		this.isok = isok;
	}

}
