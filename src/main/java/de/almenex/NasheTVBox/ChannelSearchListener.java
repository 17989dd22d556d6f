/*
 * Handles the OK button of the channel search dialog. It trims the typed text, asks
 * ChannelsActivity for a matching channel and selects that channel by id. If no channel matches,
 * nothing happens.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.widget.EditText;

import de.almenex.NasheTVBox.service.Channel;

class ChannelSearchListener implements android.content.DialogInterface.OnClickListener {
	final ChannelsActivity activity;
	final EditText input;
	
	ChannelSearchListener(ChannelsActivity act, EditText inp) {
		activity = act;
		input = inp;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Because of trim, input such as " 12 " is passed to findChannel as "12".
		String inputStr = input.getText().toString().trim();
		Channel chan = activity.findChannel(inputStr);
		if (chan != null) {
			ChannelsActivity.selectChannel(activity, chan.getChannelId());
		}
	}
}
