/*
 * Keeps the ClockView's text current by reposting the view's runnable on its tick handler; the
 * loop ends once the view reports that it is detached.
 */
package de.almenex.NasheTVBox.utils;

import android.os.SystemClock;
import android.text.format.DateFormat;

// Shows the time on the ClockView and posts itself again at the start of the next second
class ClockTickRunnable implements Runnable {
    final ClockView clock;

    ClockTickRunnable(final ClockView clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        if (ClockView.isDetached(clock)) {
            return;
        }
        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        clock.setText(DateFormat.format(clock.currentFormat, clock.calendar));
        final long now = SystemClock.uptimeMillis();
        // For example, now = 12345 ms posts the next tick at 13000, the next whole second.
        ClockView.getTickHandler(clock).postAtTime(ClockView.getTickRunnable(clock), now + (1000 - now % 1000));
    }
}
