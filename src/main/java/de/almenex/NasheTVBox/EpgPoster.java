/*
 * When run, posts a ChannelsFocusTask built from this poster to the stored handler instead of
 * running it directly.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class EpgPoster implements Runnable {
	final EpgDateKeyListener owner;
	final Handler handler;

	EpgPoster(EpgDateKeyListener owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new ChannelsFocusTask(this));
	}
}
