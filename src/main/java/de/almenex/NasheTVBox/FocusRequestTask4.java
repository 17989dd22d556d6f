package de.almenex.NasheTVBox;

class FocusRequestTask4 implements Runnable {
	final ChannelsPageRunnable owner;

	FocusRequestTask4(ChannelsPageRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.r(this.owner.activity).requestFocus();
	}
}
