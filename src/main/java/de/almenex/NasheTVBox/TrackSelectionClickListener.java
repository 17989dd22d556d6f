/*
 * Forwards each clicked option view to the owning TrackSelectionView through its static
 * forwardOptionClick method.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class TrackSelectionClickListener implements View.OnClickListener {
    final TrackSelectionView view;

    /**
     * Only the TrackSelectionView is stored; the public constructor hands it to the private one.
     */
    TrackSelectionClickListener(TrackSelectionView trackSelectionView, TrackDialogOkListener okListener) {
        this(trackSelectionView);
    }

    private TrackSelectionClickListener(TrackSelectionView trackSelectionView) {
        this.view = trackSelectionView;
    }

    @Override
    public void onClick(View view) {
        // Here the parameter view is the clicked option, while this.view is the owning
        // TrackSelectionView.
        TrackSelectionView.forwardOptionClick(this.view, view);
    }
}
