/*
 * Applies a track choice to whichever player the activity is using. With ExoPlayer active, it
 * edits the DefaultTrackSelector parameters for renderer index 1. The pair (-3, -3) disables that
 * renderer, (-2, -2) re-enables it, and a pair with neither index at -1 sets a selection override
 * for that group and track. For a MediaPlayer it passes trackIndex to
 * MediaHelper.selectAudioTrack. Each constructor fills the fields for one player type only.
 */
package de.almenex.NasheTVBox;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import de.almenex.NasheTVBox.utils.MediaHelper;

class TrackSelectionRunnable implements Runnable {
    final ChannelsActivity activity;
    private MediaPlayer player;
    private SimpleExoPlayer exoPlayer;
    private int groupIndex;
    private int trackIndex;

    TrackSelectionRunnable(ChannelsActivity channelsActivity, MediaPlayer player, int trackIndex) {
        this.activity = channelsActivity;
        this.player = player;
        // groupIndex -1 means no ExoPlayer override applies here; the MediaPlayer path uses only
        // trackIndex.
        this.groupIndex = -1;
        this.trackIndex = trackIndex;
        this.exoPlayer = null;
    }

    TrackSelectionRunnable(ChannelsActivity channelsActivity, SimpleExoPlayer exoPlayer, int groupIndex, int trackIndex) {
        this.activity = channelsActivity;
        this.player = null;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.exoPlayer = exoPlayer;
    }

    @Override
    public void run() {
        boolean releaseMode = ChannelsActivity.releaseMode;
        if (ChannelsActivity.isExoPlayerActive(this.activity)) {
            if (ChannelsActivity.getTrackSelector(this.activity) == null) {
                return;
            }
            // -3: disable the track renderer, -2: re-enable it with default selection
            if (this.groupIndex == -3 && this.trackIndex == -3) {
                // Each setParameters call rebuilds from the selector's current parameters. The
                // second call therefore keeps the disabled flag set by the first and also drops
                // any override on renderer 1.
                ChannelsActivity.getTrackSelector(this.activity).setParameters(ChannelsActivity.getTrackSelector(this.activity).buildUponParameters().setRendererDisabled(1, true));
                ChannelsActivity.getTrackSelector(this.activity).setParameters(ChannelsActivity.getTrackSelector(this.activity).buildUponParameters().clearSelectionOverrides(1));
                if (!releaseMode) {
                    return;
                }
            }
            if (this.groupIndex == -2 && this.trackIndex == -2) {
                ChannelsActivity.getTrackSelector(this.activity).setParameters(ChannelsActivity.getTrackSelector(this.activity).buildUponParameters().setRendererDisabled(1, false));
                ChannelsActivity.getTrackSelector(this.activity).setParameters(ChannelsActivity.getTrackSelector(this.activity).buildUponParameters().clearSelectionOverrides(1));
                if (!releaseMode) {
                    return;
                }
            }
            // Overrides need mapped track info, which stays null until tracks are known, so in
            // that case the choice is dropped. The renderer is re-enabled first because a disabled
            // renderer receives no selection.
            if (!(this.groupIndex == -1 || this.trackIndex == -1)) {
                MappingTrackSelector.MappedTrackInfo info = ChannelsActivity.getTrackSelector(this.activity).getCurrentMappedTrackInfo();
                if (info != null) {
                    ChannelsActivity.getTrackSelector(this.activity).setParameters(ChannelsActivity.getTrackSelector(this.activity).buildUponParameters().setRendererDisabled(1, false));
                    // For example, groupIndex 0 with trackIndex 2 selects the third track of the
                    // first group among renderer 1's track groups.
                    DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(this.groupIndex, this.trackIndex);
                    ChannelsActivity.getTrackSelector(this.activity).setParameters(ChannelsActivity.getTrackSelector(this.activity).buildUponParameters().setSelectionOverride(1, info.getTrackGroups(1), override));
                }
            }
            if (!releaseMode) {
                return;
            }
        }
        // player is null for instances built with the ExoPlayer constructor, so this call happens
        // only for the MediaPlayer form.
        if (this.player != null) {
            MediaHelper.getInstance().selectAudioTrack(this.player, this.trackIndex);
        }
    }
}
