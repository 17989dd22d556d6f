/*
 * When run, posts a VodGridFocusTask built around this object onto the stored Handler, so that
 * task executes later from that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsPageRunnable implements Runnable{

	final ChannelsActivity activity;
	final Handler handler;
	
	ChannelsPageRunnable(ChannelsActivity actv, Handler hndlr) {
		activity = actv;
		handler = hndlr;
	}
	
	@Override
	public void run() {
		handler.post(new VodGridFocusTask( this));
	}

}
