/*
 * Play/pause button handler driven by the shared static paused flag. Resuming starts playback and
 * schedules a new PlaybackTimerRunnable 10 ms later; pausing stops playback and cancels the stored
 * runner.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    PlayToggleClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ChannelsActivity.isPaused()) {
            activity.start();
            // Each resume creates a new runner, and the stored instance is the one a later pause
            // cancels.
            ChannelsActivity.setPlaybackRunner(activity, new PlaybackTimerRunnable(activity));
            ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getPlaybackRunner(activity), 10);

            if (ChannelsActivity.controlFlag) {
                activity.pause();
                ChannelsActivity.getPlaybackRunner(activity).cancel();
            }
        } else {
            activity.pause();
            ChannelsActivity.getPlaybackRunner(activity).cancel();
        }
        // Flipped last, so isPaused() above still reads the state from before the click.
        ChannelsActivity.setPaused(!ChannelsActivity.isPaused());
    }
}
