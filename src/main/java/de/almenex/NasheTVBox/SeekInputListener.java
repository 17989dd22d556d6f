/*
 * Reads a number from the dialog's text field when a button is clicked and passes it to the
 * activity's seek handling.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.widget.EditText;

class SeekInputListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final EditText text;

    SeekInputListener(ChannelsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    public void onClick(DialogInterface dialog, int which) {
        String seconds = this.text.getText().toString().trim();
        // Empty, non-numeric or out-of-range text such as "abc" or "1.5" leaves -1 here, while "
        // 90 " trims and parses to 90.
        long value = -1;
        try {
            value = Long.valueOf(seconds).longValue();
        } catch (NumberFormatException e) {
        }
        ChannelsActivity.applySeekInput(this.activity, value);
    }
}
