/*
 * Runs on the UI thread after a download. When a listener is registered it dismisses the shared
 * dialog and reports the result; when none is registered it does nothing, and the dialog stays up.
 */
package com.base.util;

import com.torvira.callassistant.manager.DialogManager;

class VoiceDownloadCompleteTask implements Runnable {
	final VoiceDownloadThread owner;
	private final boolean ok;

	VoiceDownloadCompleteTask(VoiceDownloadThread owner,boolean ok) {
		this.owner = owner;
		this.ok = ok;
	}

	@Override
	public void run() {
		if(FileUtil.mListener != null){
			DialogManager.mDialog.dismiss();
			FileUtil.mListener.onComplete(ok);
		}	
	}
}
