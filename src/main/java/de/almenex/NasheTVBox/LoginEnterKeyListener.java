package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEnterKeyListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEnterKeyListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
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
