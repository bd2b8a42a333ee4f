/*
 * Runs on the UI thread after an advice voice upload ends and dismisses the dialog held in
 * DialogManager.mDialog.
 */
package com.base.util;

import com.torvira.callassistant.manager.DialogManager;

class AdviceVoiceUploadDismissTask implements Runnable {
	final AdviceVoiceUploadThread owner;

	AdviceVoiceUploadDismissTask(AdviceVoiceUploadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogManager.mDialog.dismiss();
	}
}
