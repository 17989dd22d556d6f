/*
 * Button handler of a search dialog. It trims the entered text, and a query longer than two
 * characters is saved in the default shared preferences. It then sets the activity's requestCode
 * to 5671 and starts an EPG search through the activity's services. Otherwise it shows the
 * too-short toast.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

class SearchClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final EditText input;

    /**
     * Preference key built once at class load; the last accepted query is stored under it.
     */
    private static final String prefKey = xorDecode(prepareKey(""));

    SearchClickListener(ChannelsActivity channelsActivity, EditText editText) {
        this.activity = channelsActivity;
        this.input = editText;
    }

    /**
     * An input shorter than two characters gets its char at index 0 XORed with 0x17 before the
     * array is handed to xorDecode.
     */
    private static char[] prepareKey(String key) {
        char[] s = key.toCharArray();
        if (s.length < 2) {
            s[0] = (char) (s[0] ^ 0x17);
        }
        return s;
    }

    // Decodes an XOR-obfuscated string with a five-value rolling key.
    private static String xorDecode(char[] s) {
        // XORs char i in place with getKeyChar(i % 5); for example, index 5 wraps to
        // getKeyChar(0), value 106.
        int loop = s.length;
        char[] result = s;
        for (int i = 0; loop > i; i++) {
            result[i] = (char) (result[i] ^ getKeyChar(i % 5));
        }
        return new String(result).intern();
    }

    private static int getKeyChar(int index) {
        switch(index) {
            case 0:
                return 106;
            case 1:
                return 100;
            case 2:
                return 19;
            case 3:
                return 38;
            default:
                return 23;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean releaseMode = ChannelsActivity.releaseMode;
        String query = AppUtils.trimSpaces(this.input.getText().toString());
        if (query != "") {
            // The length is counted after trimming, so "ab" is rejected and "abc" is accepted.
            if (query.length() > 2) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
                editor.putString(prefKey, query);
                // commit writes synchronously, so the query is saved before the search request
                // starts.
                editor.commit();
                this.activity.requestCode = 5671;
                ChannelsActivity.getServices(this.activity).requestEpgSearch(query);
                if (!releaseMode) {
                    return;
                }
            }
            AppUtils.showTextToast(this.activity, this.activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
            if (!releaseMode) {
                return;
            }
        }
        AppUtils.showTextToast(this.activity, this.activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
    }
}
