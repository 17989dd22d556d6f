package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class PrefToggleListener implements android.content.DialogInterface.OnClickListener {

	final CheckBox checkBox;
	final ChannelsActivity activity;
	
	private static final String prefKey = decrypt(stringToChars(""));
	
	PrefToggleListener(ChannelsActivity act, CheckBox checkbox) {
		activity = act;
		checkBox = checkbox;
	}
	
	private static String decrypt(char[] chars) {
        for (int i = 0, count = chars.length; count > i; i++) {
            chars[i] = (char) (chars[i] ^ "_\u0015\u0012%\u0005"
                    .charAt(i % 5));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String str) {
        final char[] buf = str.toCharArray();

        if (buf.length < 2) {
            buf[0] ^= "\u0005"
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
 		ChannelsActivity.getOsd(activity).setVisible(false);
	}

}
