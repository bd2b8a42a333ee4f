/*
 * Marker subclass; each factory call builds a new DialogEvent_Register with the show flag true.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_Register extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_Register newTypedInstance() {
		return new DialogEvent_Register();
	}
}
