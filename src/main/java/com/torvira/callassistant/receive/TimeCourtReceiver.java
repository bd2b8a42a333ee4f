/*
 * Starts TimeCourtService for every broadcast it receives, without looking at the intent's action
 * or extras; the service intent is built from the application context.
 */
package com.torvira.callassistant.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvira.callassistant.ApplicationContext;

/**
 * 广播接收器【计时器服务】
 *
 */
public class TimeCourtReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent timeCourtIntent = new Intent(ApplicationContext.getInstance().getApplicationContext(), TimeCourtService.class);
		context.startService(timeCourtIntent);
	}
}
