package de.almenex.NasheTVBox;

import android.os.Handler;

class EpgPoster implements Runnable {
	final ChannelKeyListener owner;
	final Handler handler;

	EpgPoster(ChannelKeyListener owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new ChannelsFocusTask(this));
	}
}
