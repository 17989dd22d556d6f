/*
 * The editor-action listener of the archive code field. It consumes the Enter key when it arrives
 * as IME_NULL with a key event; all other actions are left to the field, and the code itself is
 * submitted through the dialog's OK button.
 */
package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ArchiveCodeEnterKeyListener implements TextView.OnEditorActionListener 
{
	ArchiveCodeEnterKeyListener(final ChannelsActivity owner) 
	{
	   this.owner = owner;
	}
	
	final ChannelsActivity owner;
	
	public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) 
	{
		// A null keyEvent, as sent for soft-keyboard actions, is never consumed.
		return keyEvent != null && actionId == EditorInfo.IME_NULL && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
