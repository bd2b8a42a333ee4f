/*
 * Marker subclass distinct from DialogEvent_NoFaze; it carries only the inherited show flag, and
 * both factories create new objects.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_NoFaze_submit extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_NoFaze_submit newTypedInstance() {
		return new DialogEvent_NoFaze_submit();
	}
}
