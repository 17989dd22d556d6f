/*
 * A focus listener for the groups list with an empty callback, so focus changes there have no
 * effect.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class GroupsListFocusListener implements View.OnFocusChangeListener {
	final ChannelsActivity activity;

	GroupsListFocusListener(ChannelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
