/*
 * Marker subclass; each factory call builds a new DialogEvent_editScene whose show flag starts
 * true.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_editScene extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent_editScene newTypedInstance() {
		return new DialogEvent_editScene();
	}
}
