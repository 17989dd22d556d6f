/*
 * An editor action listener for a PasswordChangeDialog field. It returns true, consuming the
 * event, only for an Enter key reported with IME_NULL. All other editor actions go on to default
 * handling.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordFieldEnterKeyListener implements TextView.OnEditorActionListener
{
    final PasswordChangeDialog dialog;

    PasswordFieldEnterKeyListener(PasswordChangeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        return (event != null && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

    }
}
