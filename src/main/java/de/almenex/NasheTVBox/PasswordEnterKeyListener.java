/*
 * Enter handler for the password change dialog. It returns true, consuming the action, only for a
 * non-null Enter key event sent with IME_NULL. In every other case it returns false so the default
 * action still applies.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEnterKeyListener implements TextView.OnEditorActionListener {
    final PasswordChangeDialog owner;

    PasswordEnterKeyListener(PasswordChangeDialog passwordChangeDialog) {
        this.owner = passwordChangeDialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        if (event != null && (actionId == EditorInfo.IME_NULL) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handled = true;
        }
        return handled;
    }
}
