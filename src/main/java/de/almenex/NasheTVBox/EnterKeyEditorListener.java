/*
 * An editor-action listener that claims an action only when an Enter key event produces it, so
 * every other editor action keeps its default handling.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyEditorListener implements TextView.OnEditorActionListener {
    final ChannelsActivity activity;

    EnterKeyEditorListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only when actionId is IME_NULL and the event is Enter. A null event, as
        // sent by soft keyboards for most actions, returns false.
        return event != null && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
