/*
 * A key listener that passes the typed channel number to its ChannelNumberDialog when the Enter
 * key is released.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.View;

class ChannelNumberEnterKeyListener implements View.OnKeyListener {
    final ChannelNumberDialog controller;

    ChannelNumberEnterKeyListener(ChannelNumberDialog controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP, and only when the event was not cancelled, makes one press
        // submit exactly once.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
        {
            this.controller.onChannelNumberEntered(this.controller.getChannelNumber());
            return true;
        }
        // Other keys return false, so the text field still receives digits and deletions.
        return false;
    }
}
