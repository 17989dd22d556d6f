/*
 * When run, starts speech listening on the channels object that the SpeechDialog returns from
 * getChannels.
 */
package de.almenex.NasheTVBox;

class DeferredRefreshRunnable implements Runnable {
    final SpeechDialog dialog;

    DeferredRefreshRunnable(SpeechDialog speechDialog) {
        this.dialog = speechDialog;
    }

    @Override
    public void run() {
        SpeechDialog.getChannels(this.dialog).startSpeechListening();
    }
}
