/*
 * Editor-action listener that consumes only the Enter key event from a hardware keyboard on the
 * search field.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final VideoDetailCancelListener owner;

    SearchActionListener(VideoDetailCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // True is returned only for a non-null event with IME_NULL and KEYCODE_ENTER. The key
        // action is not checked, so both the down and the up event are consumed. Soft-keyboard
        // actions return false and get default handling.
        return event != null && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
