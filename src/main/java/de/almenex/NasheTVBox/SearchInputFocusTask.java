/*
 * Runnable that moves focus to the given EditText. VideoDetailCancelListener posts it 200 ms after
 * building the code dialog.
 */
package de.almenex.NasheTVBox;

import android.widget.EditText;

class SearchInputFocusTask implements Runnable {
    final VideoDetailCancelListener owner;
    final EditText text;

    SearchInputFocusTask(VideoDetailCancelListener videoDetailCancelListener, EditText editText1) {
        owner = videoDetailCancelListener;
        text = editText1;
    }

    @Override
    public void run() {
        text.requestFocus();
    }

}
