/*
 * When run, posts a RequestFocusRunnable built around this object onto the stored Handler, so
 * focus is requested in a later pass of its queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsRefreshRunnable implements Runnable {
	final ChannelsActivity activity;
	final Handler handler;
	
	ChannelsRefreshRunnable(ChannelsActivity actv, Handler hndlr) {
		activity = actv;
		handler = hndlr;
	}

	@Override
	public void run() {
		handler.post(new RequestFocusRunnable(this));
	}
}
