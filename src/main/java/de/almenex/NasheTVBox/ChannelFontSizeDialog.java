/*
 * Ties the font size dialog to ChannelsActivity. When a size is chosen, it saves the size to the
 * app settings. If a dialog holder was passed, it also schedules a FontSizeRestartTask to run 200
 * ms later on a new Timer.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

import java.util.Timer;

import de.almenex.NasheTVBox.service.DialogHolder;

class ChannelFontSizeDialog extends FontSizeDialog {

	final ChannelsActivity activity;
	final String currentTextSize;

	ChannelFontSizeDialog(ChannelsActivity aActivity, Context aContext, DialogHolder aDialogHost, String aCurrentSize) {
		super(aContext, aDialogHost);
		activity = aActivity;
		currentTextSize = aCurrentSize;
	}

	@Override
	public void onSizeChosen(DialogHolder dlgHost, String aSize) {
		if (dlgHost != null) {
		    Timer timer = new Timer();
		    timer.schedule(new FontSizeRestartTask(this, dlgHost, timer, aSize), 200);
		}
		// Saving runs immediately, so it happens before the delayed task and still happens when
		// dlgHost is null.
		AppSettings2.saveTextSize(activity, aSize);
	}

}
