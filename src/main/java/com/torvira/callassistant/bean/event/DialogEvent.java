/*
 * Adds no state of its own. newInstance hides the base factory, so DialogBaseEvent.newInstance
 * still yields the base class.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent extends DialogBaseEvent{
	
	public static DialogBaseEvent newInstance() {
		return newTypedInstance();
	}

	public static DialogEvent newTypedInstance() {
		return new DialogEvent();
	}
}
