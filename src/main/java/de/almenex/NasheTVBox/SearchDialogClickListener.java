/*
 * Confirm handler for a VOD search dialog. The entered text, with spaces trimmed by AppSettings2,
 * either starts a movie search or shows a "search string too short" toast.
 */
package de.almenex.NasheTVBox;

import android.widget.EditText;
import android.widget.Toast;

class SearchDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final EditText text;

    SearchDialogClickListener(ChannelsActivity activity, EditText editText) {
        this.activity = activity;
        text = editText;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        boolean controlFlag = ChannelsActivity.controlFlag;
        String trimmed = AppSettings2.trimSpaces(text.getText().toString());
        if (trimmed != "") {
            // At least three chars are needed: "abc" is saved as the last search and requested as
            // page 1, while "ab" falls through to the toast.
            if (trimmed.length() > 2) {
                AppSettings2.saveVodSearch(activity, trimmed);
                // The mode is stored before the request so that getListMode on the next line reads
                // 6003.
                ChannelsActivity.setListMode(activity, 6003);
                ChannelsActivity.getServices(activity).requestGenreMovies(ChannelsActivity.getListMode(activity), 1, trimmed);
                if (!controlFlag)
                    return;
            }
            AppSettings2.showTextToast(activity, activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
            if (!controlFlag)
                return;
        }
        AppSettings2.showTextToast(activity, activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
    }
}
