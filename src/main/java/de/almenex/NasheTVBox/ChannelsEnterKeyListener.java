package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.widget.TextView;

class ChannelsEnterKeyListener implements TextView.OnEditorActionListener {
    final ChannelsActivity activity;

    ChannelsEnterKeyListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        boolean hasEvent = keyEvent != null;
        if (hasEvent && (actionId == 0) && (keyEvent.getKeyCode() == 66)) {
            handled = true;
        }
        return handled;
    }

}
