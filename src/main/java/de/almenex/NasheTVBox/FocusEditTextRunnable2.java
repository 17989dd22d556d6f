package de.almenex.NasheTVBox;

import android.widget.EditText;

class FocusEditTextRunnable2 implements Runnable {
    final SearchDialogOwner owner;
    final EditText text;

    FocusEditTextRunnable2(SearchDialogOwner searchDialogOwner, EditText editText1) {
        owner = searchDialogOwner;
        text = editText1;
    }

    @Override
    public void run() {
        text.requestFocus();
    }

}
