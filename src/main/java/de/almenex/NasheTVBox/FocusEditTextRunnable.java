/*
 * Requests focus for the stored EditText at the moment it runs, not when it is created.
 */
package de.almenex.NasheTVBox;

import android.widget.EditText;

class FocusEditTextRunnable implements Runnable {

	final EditText input;
	final ChannelsActivity activity;
	
	FocusEditTextRunnable(ChannelsActivity act, EditText inp) {
		activity = act;
		input = inp;
	}
	
	@Override
	public void run() {
		input.requestFocus();
	}

}
