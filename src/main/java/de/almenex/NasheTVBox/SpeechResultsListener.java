/*
 * Speech recognition callback that closes the speech dialog when results arrive. If at least one
 * candidate came back, it runs a VOD search with the first one. The trimmed text is saved as the
 * search, the list mode is set to 6003, and genre movies are requested for that mode with 1 and
 * the text.
 */
package de.almenex.NasheTVBox;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import de.almenex.NasheTVBox.speech.adapters.RecognitionListenerAdapter;

class SpeechResultsListener extends RecognitionListenerAdapter {
    final SpeechDialog owner;

    SpeechResultsListener(SpeechDialog speechDialog) {
        this.owner = speechDialog;
    }

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Dismissed before the empty check, so the dialog closes even when nothing was recognized.
        owner.dismiss();
        if (results != null && !results.isEmpty()) {
            ChannelsActivity activity = SpeechDialog.getChannels(owner);
            // The recognizer orders candidates by confidence, so index 0 is the best match.
            String text = AppSettings2.trimSpaces(results.get(0));
            AppSettings2.saveVodSearch(activity, text);
            ChannelsActivity.setListMode(activity, 6003);
            ChannelsActivity.getServices(activity).requestGenreMovies(ChannelsActivity.getListMode(activity), 1, text);
        }
    }
}
