/*
 * Click listener that asks the activity to change the video size, passing null rather than the
 * clicked view.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class VideoSizeClickListener implements android.view.View.OnClickListener {

	final ChannelsActivity activity;

	VideoSizeClickListener(ChannelsActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.ChangeVideoSize(null);
	}

}
