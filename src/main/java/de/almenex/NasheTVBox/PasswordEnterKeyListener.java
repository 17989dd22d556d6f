package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEnterKeyListener implements TextView.OnEditorActionListener {
    final PasswordChangeDialog owner;

    PasswordEnterKeyListener(PasswordChangeDialog passwordChangeDialog) {
        this.owner = passwordChangeDialog;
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
