/*
 * Claims an editor action only when it arrives as an Enter key event with action IME_NULL. IME
 * actions such as Done, and calls with no event, return false so the default handling still runs.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChannelsEnterKeyListener implements TextView.OnEditorActionListener {
    final ChannelsActivity activity;

    ChannelsEnterKeyListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Soft-keyboard actions can pass a null event, so this check guards the getKeyCode call.
        boolean hasEvent = keyEvent != null;
        if (hasEvent && (actionId == EditorInfo.IME_NULL) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handled = true;
        }
        return handled;
    }

}
