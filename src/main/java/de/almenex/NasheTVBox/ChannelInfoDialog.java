/*
 * An info dialog for the channels screen whose two button hooks do nothing, so any click only
 * dismisses it.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class ChannelInfoDialog extends InfoDialog {
	final ChannelsActivity activity;

	ChannelInfoDialog(ChannelsActivity activity, Context context, String message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public void onOtherButton() {
	}

	@Override
	public void onPositiveButton() {
	}
}
