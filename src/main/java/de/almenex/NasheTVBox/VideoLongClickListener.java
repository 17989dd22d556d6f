/*
 * Long-press handler for the channels video list. It reads the item at the pressed position from
 * ChannelsActivity.getVideoList and, when there is one, passes it to
 * ChannelsActivity.showVideoDetails and consumes the press.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.NasheTVBox.service.Video;

class VideoLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChannelsActivity	activity;

	VideoLongClickListener(ChannelsActivity channelsactivity) {
		super();
		activity = channelsactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
	        long id) {
		boolean handled;
		handled = false;
		// Returning false for a null item lets the long press go on to default handling.
		Video video = (Video) ChannelsActivity.getVideoList(activity).getItemAtPosition(position);
		if (video != null)
		{
			ChannelsActivity.showVideoDetails(activity, video);
			handled = true;
		}
		return handled;
	}
}
