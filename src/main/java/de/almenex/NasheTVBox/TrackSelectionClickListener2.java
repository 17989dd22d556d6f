package de.almenex.NasheTVBox;

import android.content.DialogInterface;

final class TrackSelectionClickListener2 implements DialogInterface.OnClickListener {
    final TrackSelectionView view;

    TrackSelectionClickListener2(TrackSelectionView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrackSelectionView.applySelection(view);
    }
}
