package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class DialogShowTask2 implements Runnable {
	final ChannelsActivity activity;
	final AlertDialog dialog;

	DialogShowTask2(ChannelsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.show();
	}
}
