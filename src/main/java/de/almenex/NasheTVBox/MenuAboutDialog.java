/*
 * The about dialog opened from the main menu. Its positive button does nothing, and the negative
 * button returns focus to where it last was in the owner's ChannelsActivity.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class MenuAboutDialog extends AboutDialog {
	final MainMenuCancelListener owner;

	MenuAboutDialog(MainMenuCancelListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onPositiveClick() {
	}

	@Override
	public void onNegativeClick() {
		ChannelsActivity.restoreLastFocus(this.owner.activity);
	}
}
