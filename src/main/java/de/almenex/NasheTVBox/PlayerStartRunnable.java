/*
 * When run, schedules a DelayedPlayer to start 400 ms later, using the activity's audio track
 * index as read at that moment.
 */
package de.almenex.NasheTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class PlayerStartRunnable implements Runnable {

	final MediaPlayer player;
	final ChannelsActivity activity;
	
	PlayerStartRunnable(ChannelsActivity activity, MediaPlayer aPlayer) {
		this.activity = activity;
		player = aPlayer;
	}

	@Override
	public void run() {
		Handler handler = new Handler();
		handler.postDelayed(new DelayedPlayer(activity, player, ChannelsActivity.getAudioTrackIndex(activity)), 400);			
	}

}
