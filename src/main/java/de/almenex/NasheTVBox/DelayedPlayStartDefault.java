package de.almenex.NasheTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayStartDefault implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer vlcPlayer;

    DelayedPlayStartDefault(ChannelsActivity activity, MediaPlayer vlcPlayer) {
        this.activity = activity;
        this.vlcPlayer = vlcPlayer;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new DelayedPlayer(activity, vlcPlayer, ChannelsActivity.getAudioTrackIndex(activity)), 400);
    }
}
