/*
 * Consumes an editor action only when it is an Enter key event reported with action IME_NULL.
 * Anything else, including a soft-keyboard action with a null event, returns false and keeps the
 * default behaviour.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEnterKeyListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEnterKeyListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (keyEvent != null && (actionId == EditorInfo.IME_NULL) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handled = true;
        }
        return handled;
    }
}
