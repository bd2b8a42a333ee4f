/*
 * Dismisses the dialog in DialogManager.mDialog on the UI thread after a voice file upload ends.
 */
package com.base.util;

import com.torvira.callassistant.manager.DialogManager;

class VoiceFileUploadDismissTask implements Runnable {
	final VoiceFileUploadThread owner;

	VoiceFileUploadDismissTask(VoiceFileUploadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogManager.mDialog.dismiss();
	}
}
