package de.almenex.NasheTVBox;

import android.content.Intent;

import de.almenex.NasheTVBox.service.DialogHolder;
import de.almenex.NasheTVBox.service.IntentData;

import java.util.Timer;
import java.util.TimerTask;

class DialogDismissTask extends TimerTask {

	final DialogHolder dialogInterface;
	final Timer timer;
	final String pageId;
	final ChannelFontSizeDialog dialogHost;
	
	private static final String extraKey = decrypt(stringToChars(""));
	
	DialogDismissTask(ChannelFontSizeDialog aDialogHost, DialogHolder aDialogHolder, Timer timer, String aChosenSize) {
		dialogHost = aDialogHost;
		dialogInterface = aDialogHolder;
		this.timer = timer;
		pageId = aChosenSize;
	}
	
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
		if (dialogInterface.getDialog() != null) {
			dialogInterface.getDialog().dismiss();
		}
		timer.cancel();                			
		if (!dialogHost.channelKey.equals(pageId)) {		
            Intent chanIntent = new Intent(dialogHost.activity.getApplicationContext(), ChannelsActivity.class);
            IntentData data = new IntentData();
            data.setAutoPlay(true);
            data.setShowControls(true);
            chanIntent.putExtra(extraKey, data);
            chanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			dialogHost.activity.startActivityForResult(chanIntent, 33);
		}
	}

}
