/*
 * Carries only the inherited show flag; both factories return a new instance.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_Top extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_Top newTypedInstance() {
		return new DialogEvent_Top();
	}
}
