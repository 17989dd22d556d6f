package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class NoOpClickListener2 implements android.content.DialogInterface.OnClickListener{

	final ChannelsActivity activity;

	NoOpClickListener2(ChannelsActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
