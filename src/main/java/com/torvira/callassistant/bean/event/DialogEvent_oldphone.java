/*
 * Stands alone with no show flag; newInstance returns a new empty object.
 */
package com.torvira.callassistant.bean.event;

public class DialogEvent_oldphone{
	
	public static DialogEvent_oldphone newInstance() {
		return new DialogEvent_oldphone();
	}
}
