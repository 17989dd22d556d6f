/*
 * Click handler for an audio track dialog that passes the checked radio button id and the dialog's
 * option to onTrackSelected.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class RadioGroupClickListener implements View.OnClickListener {
    final AudioTrackDialog parent;

    RadioGroupClickListener(AudioTrackDialog audioTrackDialog) {
        parent = audioTrackDialog;
    }

    @Override
    public void onClick(View v) {
        // RadioGroup returns -1 when no button is checked, so that value can reach
        // onTrackSelected.
        int audioTrackId = AudioTrackDialog.getTrackGroup(parent).getCheckedRadioButtonId();
        parent.onTrackSelected(AudioTrackDialog.getOption(parent), audioTrackId);
    }
}
