/*
 * Dismisses the dialog in DialogManager.mDialog on the UI thread after a user picture upload
 * finishes.
 */
package com.base.util;

import com.torvira.callassistant.manager.DialogManager;

class UserPicUploadDismissTask implements Runnable {
	final UserPicUploadThread owner;

	UserPicUploadDismissTask(UserPicUploadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogManager.mDialog.dismiss();
	}
}
