/*
 * After a track group is picked, the dialog is dismissed 200 ms later by a one-shot Timer, and the
 * group is applied to the player on the activity's UI thread through TrackSelectionRunnable.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;

// The audio track dialog for ExoPlayer: a chosen track group is selected on the player's track selector
class ExoAudioTrackDialog extends AudioTrackDialog {
    final ChannelsActivity activity;
    private final SimpleExoPlayer player;

    ExoAudioTrackDialog(ChannelsActivity activity, Context context, SimpleExoPlayer player, int selectedGroup, DialogHolder holder) {
        super(context, player, selectedGroup, holder);
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onTrackSelected(DialogHolder holder, int groupIndex) {
        // A null holder skips the dismiss. The timer task cancels its own Timer after dismissing,
        // so the Timer's thread ends.
        if (holder != null) {
            Timer timer = new Timer();
            timer.schedule(new ExoTrackDialogDismissTask(this, holder, timer), 200L);
        }
        // A group index of -1 means no track was chosen, so the player's current selection is left
        // unchanged.
        if (groupIndex != -1) {
            this.activity.runOnUiThread(new TrackSelectionRunnable(this.activity, this.player, groupIndex, 0));
        }
    }
}
