package de.almenex.NasheTVBox;

import android.view.View;

import de.almenex.NasheTVBox.service.DialogHolder;

class RadioGroupClickListener implements View.OnClickListener {
    final AudioTrackDialog parent;

    RadioGroupClickListener(AudioTrackDialog audioTrackDialog) {
        parent = audioTrackDialog;
    }

    @Override
    public void onClick(View v) {
        int audioTrackId = AudioTrackDialog.getTrackGroup(parent).getCheckedRadioButtonId();
        DialogHolder formatId = AudioTrackDialog.getOption(parent);
        parent.onTrackSelected(formatId, audioTrackId);
    }
}
