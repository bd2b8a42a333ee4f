/*
 * Dismisses the dialog in DialogManager.mDialog on the UI thread once an image upload ends.
 */
package com.base.util;

import com.torvira.callassistant.manager.DialogManager;

class ImageUploadDismissTask implements Runnable {
	final ImageUploadThread owner;

	ImageUploadDismissTask(ImageUploadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogManager.mDialog.dismiss();
	}
}
