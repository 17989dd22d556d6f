package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyEditorListener implements TextView.OnEditorActionListener {
    final ChannelsActivity activity;

    EnterKeyEditorListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && actionId == 0 && event.getKeyCode() == 66;
    }
}
