/*
 * Refreshes the elapsed time, duration and seek-bar progress for ChannelsActivity, then re-posts
 * the activity's playback runner after 1000 ms, so the updates repeat about once a second until a
 * guard stops them.
 */
package de.almenex.NasheTVBox;

class PlaybackTimerRunnable implements Runnable 
{
    public PlaybackTimerRunnable(final ChannelsActivity owner) 
    {
        this.owner = owner;
    }

    private boolean cancelled;
    final ChannelsActivity owner;

    public void cancel() 
    {
        this.cancelled = true;
    }

    public void run() 
    {
        // Rescheduling stops when there is no player, when either state equals 6, or while a seek
        // is active.
        if (ChannelsActivity.getPlayer(owner) == null || owner.playerState == 6 || owner.playbackState == 6 || ChannelsActivity.isSeekActive(owner)) 
        {
            return;
        }
        
        if (owner.playbackState == 3)
        {
            owner.elapsedSeconds = owner.getCurrentPosition() / 1000;
        }

        ChannelsActivity.getElapsedTimeView(owner).setText(AppSettings2.formatDuration((long) owner.elapsedSeconds));

        // After cancel, the elapsed label is still refreshed on this run, but nothing is
        // rescheduled.
        if (this.cancelled) 
        {
            return;
        }

        if (owner.playbackState == 2) 
        {
            ++owner.elapsedSeconds;
            ChannelsActivity.onTimerTick(owner);
        }

        owner.durationSeconds = ChannelsActivity.getPlayerDuration(owner, ChannelsActivity.getPlayer(owner)) / 1000;

        if (owner.durationSeconds != 0) 
        {
            // Progress is in thousandths of the duration, so 30 s of 120 s gives 30*1000/120 =
            // 250. A zero duration is skipped, which avoids dividing by zero.
            int progress = owner.elapsedSeconds * 1000 / owner.durationSeconds;
            ChannelsActivity.getSeekBar(owner).setProgress(progress);
            ChannelsActivity.getDurationView(owner).setText(AppSettings2.formatDuration((long) owner.durationSeconds));
            ChannelsActivity.onProgressUpdated(owner);
        }

        // Posts the runner returned by getPlaybackRunner, which may be a different object from
        // this one.
        ChannelsActivity.getHandler(owner).postDelayed(ChannelsActivity.getPlaybackRunner(owner), 1000L);
    }
}
