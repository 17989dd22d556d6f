/*
 * Schedules a DelayedPlayer 400 ms after run is called, using the activity's current audio track
 * index rather than a fixed one.
 */
package de.almenex.NasheTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayStartDefault implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;

    DelayedPlayStartDefault(ChannelsActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void run() {
        // The track index is read when run executes, not at construction, so a change made in
        // between is picked up.
        new Handler().postDelayed(new DelayedPlayer(activity, player, ChannelsActivity.getAudioTrackIndex(activity)), 400);
    }
}
