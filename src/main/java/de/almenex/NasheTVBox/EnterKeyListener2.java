package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyListener2 implements TextView.OnEditorActionListener
{
    final PasswordChangeDialog dialog;

    EnterKeyListener2(PasswordChangeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        return (event != null && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

    }
}
