/*
 * Runnable that shows the given AlertDialog when run, so a caller can post it to a handler for
 * later display.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class SearchDialogShowTask implements Runnable {
	final ChannelsActivity activity;
	final AlertDialog dialog;

	SearchDialogShowTask(ChannelsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.show();
	}
}
