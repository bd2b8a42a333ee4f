/*
 * Marker subclass keeping the inherited show flag; each factory call builds a new
 * DialogEvent_AddContact.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_AddContact extends DialogBaseEvent{

	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_AddContact newTypedInstance() {
		return new DialogEvent_AddContact();
	}
}
