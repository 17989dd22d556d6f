/*
 * When the dialog is clicked, stores the inverse of the checkbox state as a boolean in the default
 * shared preferences and then tells the channels activity that the confirmation was accepted for
 * the given channel. The preference key is computed once by decode and reused by every instance.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class ChannelsConfirmListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final CheckBox checkBox;
    final int channelId;

    /**
     * Runs once when the class loads, so every listener writes under the same key.
     */
    private static final String prefKey = decode(toChars(""));

    ChannelsConfirmListener(ChannelsActivity channelsActivity, CheckBox checkBox, int channelId) {
        this.activity = channelsActivity;
        this.checkBox = checkBox;
        this.channelId = channelId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean checked = this.checkBox.isChecked();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
        // Stores the negation, so a checked box saves false and an unchecked box saves true.
        editor.putBoolean(prefKey, !checked);
        // commit writes synchronously, so the value is already stored when onConfirmAccepted runs.
        editor.commit();
        ChannelsActivity.onConfirmAccepted(this.activity, this.channelId);
    }

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decode(char[] s) {
        final int size = s.length;

        // Works in place on the passed array, and each char is XOR-ed with a key picked by its
        // index modulo 5. For example, index 7 gives 7 % 5 = 2, which selects key 0x75, and
        // XOR-ing twice with the same key restores the char.
        for (int si = 0; size > si; si++) {
            int mv = 0;

            switch (si % 5) {
                case 0:
                    mv = 0x6B;
                    break;
                case 1:
                    mv = 0x3A;
                    break;
                case 2:
                    mv = 0x75;
                    break;
                case 3:
                    mv = 0x6A;
                    break;
                default:
                    mv = 0x59;
            }

            int v = s[si];
            v ^= mv;
            s[si] = (char) v;
        }

        // intern returns the pooled instance, so equal results share one String.
        return new String(s).intern();
    }
    
    private static char[] toChars(String v) {
        char[] chars = v.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 0x59;
        }

        return chars;
    }    
}
