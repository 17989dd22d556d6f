package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class ConfirmPrefToggleListener implements android.content.DialogInterface.OnClickListener {

	final CheckBox checkBox;
	final ChannelsActivity activity;
	final ChannelInfo archiveEntry;
	private static final String prefKey = decrypt(stringToChars(""));
	
	ConfirmPrefToggleListener(ChannelsActivity act, CheckBox checkbox, ChannelInfo anArchiveEntry) {
		activity = act;
		checkBox = checkbox;
		archiveEntry = anArchiveEntry;
	}
	
	private static String decrypt(char[] chars) {
        for (int i = 0, count = chars.length; count > i; i++) {
            chars[i] = (char) (chars[i] ^ "G\u000e\u0013]s"
                    .charAt(i % 5));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String str) {
        final char[] buf = str.toCharArray();

        if (buf.length < 2) {
            buf[0] ^= "s"
                    .charAt(0);
        }

        return buf;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean isChecked = checkBox.isChecked();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
 		SharedPreferences.Editor editor = settings.edit();
 		editor.putBoolean(prefKey, !isChecked);
 		editor.commit();
 		ChannelsActivity.playArchive(activity, archiveEntry.getNumber(), archiveEntry.getStartTime());
	}

}
