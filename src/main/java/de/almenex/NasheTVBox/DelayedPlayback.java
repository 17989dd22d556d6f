package de.almenex.NasheTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayback implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer vlcPlayer;
    final int videoLayoutMode;

    DelayedPlayback(ChannelsActivity activity, MediaPlayer vlcPlayer, int videoLayoutMode) {
        this.activity = activity;
        this.vlcPlayer = vlcPlayer;
        this.videoLayoutMode = videoLayoutMode;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new DelayedPlayer(activity, vlcPlayer, videoLayoutMode), 400);
    }
}
