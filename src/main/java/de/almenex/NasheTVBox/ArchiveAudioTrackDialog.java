/*
 * The audio-track dialog for archive playback on the MediaPlayer. When a track is picked, it
 * schedules its own dismissal a moment later and hands the choice to ChannelsActivity.
 * ChannelsActivity stores the index and applies it to the current MediaPlayer through bindPlayer.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.media.MediaPlayer;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;

class ArchiveAudioTrackDialog extends AudioTrackDialog {
    final ChannelsActivity channelsActivity;

    ArchiveAudioTrackDialog(ChannelsActivity activity, Context context, MediaPlayer player, int selectedTrack, DialogHolder holder) {
        super(context, player, selectedTrack, holder);
        this.channelsActivity = activity;
    }

    @Override
    public void onTrackSelected(DialogHolder holder, int trackIndex) {
        // The dialog is closed 200 ms later on the Timer's thread by
        // ArchiveTrackDialogDismissTask, which also cancels the timer.
        if (holder != null) {
            // Close the dialog shortly after the selection
            Timer timer = new Timer();
            timer.schedule(new ArchiveTrackDialogDismissTask(this, holder, timer), 200L);
        }
        // The stored index is reset first, so a choice of -1 leaves it at -1 and nothing is
        // applied.
        ChannelsActivity.setAudioTrackIndex(this.channelsActivity, -1);
        if (trackIndex != -1) {
            // Any exception raised while applying the track is dropped, and the stored index stays
            // at trackIndex.
            try {
                ChannelsActivity.setAudioTrackIndex(this.channelsActivity, trackIndex);
                ChannelsActivity.bindPlayer(this.channelsActivity, ChannelsActivity.getMediaPlayer(this.channelsActivity));
            } catch (Exception e) {
            }
        }

    }
}
