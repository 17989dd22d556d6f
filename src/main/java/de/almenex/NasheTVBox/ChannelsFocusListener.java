/*
 * Focus listener that keeps a reference to the channels activity but does nothing when focus
 * changes.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class ChannelsFocusListener implements View.OnFocusChangeListener {
    final ChannelsActivity activity;

    ChannelsFocusListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
