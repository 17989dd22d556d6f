package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        boolean hasEvent = event != null;
        if (hasEvent && (actionId == 0) && (event.getKeyCode() == 66)) {
            handled = true;
        }
        return handled;
    }
}
