/*
 * OK-button handler of the track dialog; a click asks TrackSelectionView to apply the selection of
 * the view this listener holds.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

final class TrackDialogOkListener implements DialogInterface.OnClickListener {
    final TrackSelectionView view;

    TrackDialogOkListener(TrackSelectionView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrackSelectionView.applySelection(view);
    }
}
