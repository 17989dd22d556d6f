/*
 * When run, queues a ChannelsListFocusRunnable on the stored handler, handing it this poster with
 * its view and handler.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsListPoster implements Runnable {
	final ChannelsListView view;
	final Handler handler;

	ChannelsListPoster(ChannelsListView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.post(new ChannelsListFocusRunnable(this));
	}
}
