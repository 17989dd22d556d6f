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
		Object obj = (Video) ChannelsActivity.getVideoList(activity).getItemAtPosition(position);
		if (obj != null)
		{
			ChannelsActivity.showVideoDetails(activity, (Video) obj);
			handled = true;
		}
		return handled;
	}
}
