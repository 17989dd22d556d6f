/*
 * A ContentObserver that makes its ClockView recompute the time format on every reported change.
 * Its Handler is bound to the looper of the thread that constructs it.
 */
package de.almenex.NasheTVBox.utils;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final ClockView clock;

    public SettingsObserver(final ClockView clock) {
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public void onChange(final boolean selfChange) {
        ClockView.refreshFormat(clock);
    }
}
