/*
 * Marker subclass with only the inherited show flag; both factories return a fresh instance.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_Address extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_Address newTypedInstance() {
		return new DialogEvent_Address();
	}

}
