/*
 * Marker subclass with no fields of its own; the show flag starts true on each new instance.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_NoFaze extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_NoFaze newTypedInstance() {
		return new DialogEvent_NoFaze();
	}
}
