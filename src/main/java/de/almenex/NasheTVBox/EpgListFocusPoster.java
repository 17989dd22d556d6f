/*
 * When run, posts an EpgListFocusRunnable to the stored Handler, so the EPG view gets focus on the
 * Handler's thread and not on the thread running this.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class EpgListFocusPoster implements Runnable {
	final ChannelsActivity activity;
	final Handler handler;

	EpgListFocusPoster(ChannelsActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new EpgListFocusRunnable(this));
	}
}
