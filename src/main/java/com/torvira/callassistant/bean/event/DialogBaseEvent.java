/*
 * Base dialog event holding only a show flag. The flag starts true, so a fresh instance asks to
 * show unless setShow(false) is called.
 */
package com.torvira.callassistant.bean.event;

public class DialogBaseEvent {
	boolean mShow = true;
	
	public boolean isShow() {
		return mShow;
	}
	
	public void setShow(boolean show) {
		mShow = show;
	}
	
	public DialogBaseEvent() {
	}
	
	public static DialogBaseEvent newInstance() {
		return new DialogBaseEvent();
	}
}
