/*
 * Marker subclass with the inherited show flag; each factory call builds a fresh
 * DialogEvent_IsVip.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_IsVip extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_IsVip newTypedInstance() {
		return new DialogEvent_IsVip();
	}

}
