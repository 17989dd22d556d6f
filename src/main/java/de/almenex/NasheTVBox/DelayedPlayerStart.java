/*
 * When run, schedules a DelayedPlayer for the stored player and track index to run 400 ms later.
 */
package de.almenex.NasheTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayerStart implements Runnable {

	final ChannelsActivity activity;
	final MediaPlayer player;
	final int index;
	
	DelayedPlayerStart(ChannelsActivity activity, MediaPlayer aPlayer, int anIndex) {
		this.activity = activity;
		player = aPlayer;
		index = anIndex;
	}
	
	@Override
	public void run() {
		// new Handler() binds to the Looper of the thread that calls run, so that thread must have
		// one; the DelayedPlayer then runs on that same thread.
		Handler handler = new Handler();
		handler.postDelayed(new DelayedPlayer(activity, player, index), 400);			
	}

}
