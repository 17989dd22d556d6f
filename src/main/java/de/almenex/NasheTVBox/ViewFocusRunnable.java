/*
 * When run, requests focus for the view held by its VodPageListPoster.
 */
package de.almenex.NasheTVBox;

class ViewFocusRunnable implements Runnable {
    final VodPageListPoster poster;

    ViewFocusRunnable(VodPageListPoster vodPageListPoster) {
        this.poster = vodPageListPoster;
    }

    @Override
    public void run() {
        this.poster.view.requestFocus();
    }
}
