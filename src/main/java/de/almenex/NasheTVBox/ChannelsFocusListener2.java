package de.almenex.NasheTVBox;

import android.view.View;

class ChannelsFocusListener2 implements View.OnFocusChangeListener {
	final ChannelsActivity activity;

	ChannelsFocusListener2(ChannelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
