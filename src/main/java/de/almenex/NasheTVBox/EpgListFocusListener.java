/*
 * A focus listener for the EPG list whose callback is empty, so gaining or losing focus there
 * triggers nothing.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class EpgListFocusListener implements View.OnFocusChangeListener {
    final ChannelsActivity activity;

    EpgListFocusListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onFocusChange(View view, boolean gotFocus) {

    }
}
