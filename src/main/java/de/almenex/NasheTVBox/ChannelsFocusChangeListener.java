/*
 * Focus listener bound to a channels activity that ignores every focus change, since onFocusChange
 * has an empty body.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class ChannelsFocusChangeListener implements View.OnFocusChangeListener {
    final ChannelsActivity activity;

    ChannelsFocusChangeListener(final ChannelsActivity host) {
        activity = host;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // no-op
    }
}
