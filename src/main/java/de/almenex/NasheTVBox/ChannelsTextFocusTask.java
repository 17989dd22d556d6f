/*
 * Runnable that gives focus to the EditText supplied at construction. It must run on the UI
 * thread, because it touches a view.
 */
package de.almenex.NasheTVBox;

import android.widget.EditText;

class ChannelsTextFocusTask implements Runnable {
    final ChannelsActivity activity;
    final EditText editText;

    ChannelsTextFocusTask(ChannelsActivity channelsActivity, EditText editText) {
        this.activity = channelsActivity;
        this.editText = editText;
    }

    @Override
    public void run() {
        this.editText.requestFocus();
    }
}
