/*
 * Runnable that gives keyboard focus to the EditText it was built with each time it is run.
 */
package de.almenex.NasheTVBox;

import android.widget.EditText;

class FocusEditRunnable implements Runnable {

	final ChannelsActivity	activity;
	final EditText			edit;

	FocusEditRunnable(ChannelsActivity channelsactivity, EditText edittext) {
		super();
		activity = channelsactivity;
		edit = edittext;
	}

	@Override
	public void run() {
		edit.requestFocus();
	}
}
