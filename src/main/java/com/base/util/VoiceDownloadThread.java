/*
 * Runs FileUtil.downLoadfile off the UI thread, deriving the file name from the url with
 * UiCommon.getFileName just as downLoadFileThread did. It then hands the boolean result to
 * VoiceDownloadCompleteTask on the UI thread, so the context must be an Activity.
 */
package com.base.util;

import android.app.Activity;
import android.content.Context;

class VoiceDownloadThread extends Thread {
	private final Context context;
	private final String url;
	private final String pathName;
	private final SvmMultipartEntity entity;

	VoiceDownloadThread(Context context, String url, String pathName,SvmMultipartEntity entity) {
		this.context = context;
		this.url = url;
		this.pathName = pathName;
		this.entity = entity;
	}

	@Override
	public void run() {
		boolean ok;
		String filename = UiCommon.getFileName(context, url);
		// Blocking network and file work; a false result is still passed on, so the listener
		// learns about failures too.
		ok = FileUtil.downLoadfile(context, url, pathName,filename,entity);
		((Activity) context).runOnUiThread(new VoiceDownloadCompleteTask(this,ok));
	}
}
