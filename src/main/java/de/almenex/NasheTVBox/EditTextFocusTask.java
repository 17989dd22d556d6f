/*
 * Gives input focus to the stored text field when run, so that focusing can be deferred by posting
 * this task.
 */
package de.almenex.NasheTVBox;

import android.widget.EditText;

class EditTextFocusTask implements Runnable {
	final ChannelsActivity activity;
	final EditText text;

	EditTextFocusTask(ChannelsActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		this.text.requestFocus();
	}
}
