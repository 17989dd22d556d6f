/*
 * Each instance serves one player kind, with the other player field null. run checks by identity
 * that the captured player is still the activity's current one, so a task that fires after the
 * player was replaced does nothing.
 */
package de.almenex.NasheTVBox;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.SimpleExoPlayer;

// Posted 400 ms after a playback has started: selects the audio track chosen for it, on the MediaPlayer by its
// number, on the ExoPlayer by group and track (TrackSelectionRunnable), as long as that player still plays
class DelayedPlayer implements Runnable {
    final ChannelsActivity activity;
    private final MediaPlayer player;
    private final SimpleExoPlayer exoPlayer;
    private final int groupIndex;
    private final int trackIndex;

    DelayedPlayer(ChannelsActivity activity, MediaPlayer player, int trackIndex) {
        this.activity = activity;
        this.player = player;
        this.exoPlayer = null;
        // -1 marks the missing group; only the ExoPlayer path reads groupIndex, so this value is
        // never used.
        this.groupIndex = -1;
        this.trackIndex = trackIndex;
    }

    DelayedPlayer(ChannelsActivity activity, SimpleExoPlayer exoPlayer, int groupIndex, int trackIndex) {
        this.activity = activity;
        this.player = null;
        this.exoPlayer = exoPlayer;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        if (this.exoPlayer != null) {
            // If the activity's exoPlayer field now holds another player, the track selection is
            // dropped.
            if (this.exoPlayer == this.activity.exoPlayer) {
                new TrackSelectionRunnable(this.activity, this.exoPlayer, this.groupIndex, this.trackIndex).run();
            }
        } else if (this.player != null && this.player == ChannelsActivity.getMediaPlayer(this.activity)) {
            new TrackSelectionRunnable(this.activity, this.player, this.trackIndex).run();
        }
    }
}
