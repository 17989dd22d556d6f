/*
 * Runs a DelayedPlayer for the stored activity, player and track index after a further 400 ms from
 * when run is called.
 */
package de.almenex.NasheTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayback implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;
    final int trackIndex;

    DelayedPlayback(ChannelsActivity activity, MediaPlayer player, int trackIndex) {
        this.activity = activity;
        this.player = player;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        // The no-argument Handler attaches to the calling thread's looper, so run must be called
        // on a looper thread.
        new Handler().postDelayed(new DelayedPlayer(activity, player, trackIndex), 400);
    }
}
