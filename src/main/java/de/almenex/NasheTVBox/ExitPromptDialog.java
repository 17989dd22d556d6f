package de.almenex.NasheTVBox;

import android.content.Context;

class ExitPromptDialog extends AboutDialog {
	final ExitCancelListener owner;

	ExitPromptDialog(ExitCancelListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onPositiveClick() {
	}

	@Override
	public void onNegativeClick() {
		ChannelsActivity.l(this.owner.activity);
	}
}
