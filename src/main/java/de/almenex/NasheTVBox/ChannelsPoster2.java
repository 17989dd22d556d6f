package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsPoster2 implements Runnable {
	final ChannelsActivity activity;
	final Handler handler;

	ChannelsPoster2(ChannelsActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new ChannelFocusRunnable(this));
	}
}
