package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ChannelsClickListener2 implements DialogInterface.OnClickListener {
	final ChannelsActivity activity;

	ChannelsClickListener2(ChannelsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
