package de.almenex.NasheTVBox;

import android.os.Bundle;

import de.almenex.NasheTVBox.speech.adapters.RecognitionListenerAdapter;

class SpeechResultsListener extends RecognitionListenerAdapter {
    final SpeechDialog owner;

    SpeechResultsListener(SpeechDialog speechDialog) {
        this.owner = speechDialog;
    }

    @Override
    public void onResults(Bundle bundle) {
    }
}
