package com.igexin.slavesdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's entry (not available): a push service, so initialize
 * connects to nothing and no message arrives.
 */
public class MessageManager {

	private static final MessageManager INSTANCE = new MessageManager();

	public static MessageManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}
}
