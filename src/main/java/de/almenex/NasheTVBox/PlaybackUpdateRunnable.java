/*
 * Moves focus to the EPG view and, if there is a current program, records a day-truncated start
 * for it, refreshes it and updates the views. The start is stored in seconds under the program id
 * in the activity's dayStarts map, only when no entry exists yet. Existing entries are never
 * overwritten.
 */
package de.almenex.NasheTVBox;

import java.util.Date;

class PlaybackUpdateRunnable implements Runnable {
    final HandlerPostChannelsRunnable holder;

    PlaybackUpdateRunnable(HandlerPostChannelsRunnable handlerPost) {
        this.holder = handlerPost;
    }

    @Override
    public void run() {
        ChannelsActivity.getEpgView(holder.activity).requestFocus();
        if (ChannelsActivity.getCurrentProgram(holder.activity) != null) {
            // getStartTime is in seconds, so it is scaled to milliseconds for Date, and a
            // non-positive value falls back to the current time. After truncation it is divided
            // back to seconds.
            long startTime = ChannelsActivity.getCurrentProgram(holder.activity).getStartTime() * 1000L;
            if (!ChannelsActivity.getDayStarts(holder.activity).containsKey(ChannelsActivity.getCurrentProgram(holder.activity).getId())) {
                if (startTime <= 0) {
                    startTime = System.currentTimeMillis();
                }
                long date = AppUtils.truncateToDay(new Date(startTime)).getTime() / 1000;
                ChannelsActivity.getDayStarts(holder.activity).put(ChannelsActivity.getCurrentProgram(holder.activity).getId(),date);
            }

            ChannelsActivity.refreshProgram(holder.activity);
        }
        holder.activity.updateViews();
    }
}
