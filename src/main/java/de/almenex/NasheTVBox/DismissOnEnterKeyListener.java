/*
 * Closes the dialog when DPAD center or Enter is released and reports only those keys as consumed.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnEnterKeyListener implements DialogInterface.OnKeyListener {

	final ChannelsActivity activity;

	DismissOnEnterKeyListener(ChannelsActivity act) {
		this.activity = act;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Acting only on ACTION_UP handles each press once, on release, and a canceled release is
        // ignored.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP
                && !event.isCanceled()) {
        	dialog.dismiss();
            handled = true;
        }
        
        // Every other key returns false, so the dialog's default key handling still applies.
        return handled;
	}

}
