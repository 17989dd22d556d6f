package de.almenex.NasheTVBox;

class ChannelsFocusTask2 implements Runnable {
	final ChannelsPoster owner;

	ChannelsFocusTask2(ChannelsPoster owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.K(this.owner.activity).requestFocus();
	}
}
