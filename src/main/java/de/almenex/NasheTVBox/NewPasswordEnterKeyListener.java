/*
 * An editor action listener for PasswordChangeDialog's new password field. It consumes an Enter
 * key event reported with IME_NULL and lets every other editor action through.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NewPasswordEnterKeyListener implements TextView.OnEditorActionListener {
    final PasswordChangeDialog parent;

    NewPasswordEnterKeyListener(PasswordChangeDialog passChangeDialog) {
        parent = passChangeDialog;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // If triggered by an enter key, this is the event; otherwise, this is null.
        if (event != null) {
            // IME_NULL together with a non-null event means the action came from a key. Returning
            // true marks it handled, so the field performs no default Enter action.
            if (actionId == EditorInfo.IME_NULL) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
            }
        }
        return false;
    }
}
