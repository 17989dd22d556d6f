/*
 * The Cancel button of the channel search dialog. Its handler does nothing; the dialog closes by
 * itself.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ChannelSearchCancelListener implements DialogInterface.OnClickListener {
	final ChannelsActivity activity;

	ChannelSearchCancelListener(ChannelsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
