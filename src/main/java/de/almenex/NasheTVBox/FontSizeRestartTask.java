/*
 * A one-shot timer task for the font size dialog. It dismisses the dialog and cancels its own
 * Timer. When the chosen text size differs from the current one, it also restarts ChannelsActivity
 * with an IntentData extra that asks for autoplay and shown controls. The extra's key is
 * XOR-decoded once when the class loads.
 */
package de.almenex.NasheTVBox;

import android.content.Intent;

import de.almenex.NasheTVBox.service.DialogHolder;
import de.almenex.NasheTVBox.service.IntentData;

import java.util.Timer;
import java.util.TimerTask;

class FontSizeRestartTask extends TimerTask {

	final DialogHolder dialogHolder;
	final Timer timer;
	final String chosenTextSize;
	final ChannelFontSizeDialog fontSizeDialog;
	
	/**
	 * The intent extra key under which the IntentData is stored.
	 */
	private static final String extraKey = decrypt(stringToChars(""));
	
	FontSizeRestartTask(ChannelFontSizeDialog aDialogHost, DialogHolder aDialogHolder, Timer timer, String aChosenSize) {
		fontSizeDialog = aDialogHost;
		dialogHolder = aDialogHolder;
		this.timer = timer;
		chosenTextSize = aChosenSize;
	}
	
	/**
	 * Each char is XORed in place with the char at index i mod 5 of the five-char key string, and
	 * the result is interned.
	 */
	private static String decrypt(char[] chars) {
        for (int i = 0, count = chars.length; count > i; i++) {
            chars[i] = (char) (chars[i] ^ "&U\\u}"
                    .charAt(i % 5));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String str) {
        final char[] buf = str.toCharArray();

        if (buf.length < 2) {
            buf[0] ^= "}"
                    .charAt(0);
        }

        return buf;
    }
	
	@Override
	public void run() {
		if (dialogHolder.getDialog() != null) {
			dialogHolder.getDialog().dismiss();
		}
		timer.cancel();                			
		// If the sizes are equal the restart is skipped, so choosing the current size only closes
		// the dialog.
		if (!fontSizeDialog.currentTextSize.equals(chosenTextSize)) {		
            Intent chanIntent = new Intent(fontSizeDialog.activity.getApplicationContext(), ChannelsActivity.class);
            IntentData data = new IntentData();
            data.setAutoPlay(true);
            data.setShowControls(true);
            chanIntent.putExtra(extraKey, data);
            // CLEAR_TOP reuses a ChannelsActivity that is already in the task and finishes the
            // activities above it, instead of stacking a second copy.
            chanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fontSizeDialog.activity.startActivityForResult(chanIntent, 33);
		}
	}

}
