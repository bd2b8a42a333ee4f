/*
 * Thread holding a context, handler and either a start time or a phone number; run only calls
 * Thread.run, which does nothing here because no Runnable is given.
 */
package com.torvira.callassistant.manager;

import android.content.Context;
import android.os.Handler;

public class CallTransList extends Thread{
	
	private Context mContext;
	private long datetime;
	private Handler mHandler;
	private String mPhoneNum;
	/**
	 * True after the time-based constructor and false after the phone-number one.
	 */
	private boolean isNotify = true;
	private boolean mshownotify = false;
	
	public CallTransList(Context context, Handler handler, long datetime, boolean shownotify){
		mContext = context;
		mHandler = handler;
		this.datetime = datetime;
		mshownotify = shownotify;
		isNotify = true;
	}
	
	public  CallTransList(Context context, Handler handler, boolean shownotify, String PhoneNum) {
		mContext = context;
		mHandler = handler;
		mshownotify = shownotify;
		mPhoneNum = PhoneNum;
		isNotify = false;
	}

	@Override
	public void run() {
		super.run();
	}
}
