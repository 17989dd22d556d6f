/*
 * Click listener tied to a ChannelsActivity whose onClick does nothing, so clicks on its view have
 * no effect.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final ChannelsActivity	activity;

	EmptyClickListener(ChannelsActivity channelsactivity) {
		super();
		activity = channelsactivity;
	}

	@Override
	public void onClick(View v) {
	}
}
