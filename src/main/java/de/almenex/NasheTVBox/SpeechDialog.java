/*
 * An AlertDialog built around the speech layout. The constructor inflates the layout, connects its
 * RecognitionView to the given SpeechRecognizer with a SpeechResultsListener, sets the colours and
 * sizes, and starts the view's animation. startListeningDelayed posts a DeferredRefreshRunnable 50
 * ms later, and stopListening stops the view. The strings array is filled when the class loads, so
 * it is ready before the constructor reads it.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;

import de.almenex.NasheTVBox.speech.RecognitionView;

public class SpeechDialog extends AlertDialog {
    private ChannelsActivity channels;
    private View speechView;
    private SpeechRecognizer recognizer;

    public SpeechDialog(final Context context, final ChannelsActivity channels, final SpeechRecognizer recognizer) {
        super(context);
        this.channels = channels;
        // strings[1] is used as the system service name. The result is cast to LayoutInflater, so
        // that entry must name the layout inflater service.
        final LayoutInflater inflator = (LayoutInflater) channels.getSystemService(strings[1]);
        // Inflating with a null root means no layout params from a parent are applied to the
        // speech view.
        speechView = inflator.inflate(R.layout.speech, null);
        setView(speechView);
        this.recognizer = recognizer;
        // Five colours in the order 0, 4, 2, 0, 3 of strings, so the first and fourth colours are
        // the same. Color.parseColor throws IllegalArgumentException for text it cannot parse.
        final int[] colors = { Color.parseColor(strings[0]), Color.parseColor(strings[4]), Color.parseColor(strings[2]),
                Color.parseColor(strings[0]), Color.parseColor(strings[3]) };

        // Set up recognizer events
        recognitionView = speechView.findViewById(R.id.recognition_view);
        // The recognizer and listener are attached before play is called, so the view has both
        // when it starts.
        recognitionView.setSpeechRecognizer(this.recognizer);
        recognitionView.setRecognitionListener(new SpeechResultsListener(this));
        recognitionView.setColors(colors);
        // Passes an empty array of bar heights.
        recognitionView.setBarMaxHeights(new int[] {});
        recognitionView.setCircleRadius(0x2);
        recognitionView.setSpacing(0x2);
        recognitionView.setIdleAmplitude(2);
        recognitionView.setRotationRadius(10);
        // Starts the view's animation as soon as the dialog is built, before it is shown.
        recognitionView.play();
    }
    /**
     * Assigned only in the constructor. Java allows a final field to be declared after the
     * constructor in the source.
     */
    final RecognitionView recognitionView;
    /**
     * Static initialisers run when the class loads, before any constructor, so the order of
     * declarations in the source does not matter.
     */
    private static final String[] strings = { decrypt(toCharKey("")), decrypt(toCharKey("")), decrypt(toCharKey("")), decrypt(toCharKey("")),
            decrypt(toCharKey("")) };

    /**
     * Static accessor that gives other classes in the package the activity held by the dialog.
     */
    static ChannelsActivity getChannels(final SpeechDialog speechDialog) {
        return speechDialog.channels;
    }

    /**
     * XORs each character in place, with the key chosen by index modulo 5. For example, index 3
     * uses 0x6a and index 5 wraps back to 0x6e. Returns the interned string.
     */
    private static String decrypt(final char[] array) {
        for (int i = 0, l = array.length; l > i; i++) {
            switch (i % 5) {
            case 0:
                array[i] ^= 0x6e;
                break;
            case 1:
                array[i] ^= 0x23;
                break;
            case 2:
                array[i] ^= 0x52;
                break;
            case 3:
                array[i] ^= 0x6a;
                break;
            default:
                array[i] ^= 0x67;
                break;
            }
        }
        return new String(array).intern();
    }

    /**
     * A single-character key gets 0x67 XORed onto it first; longer keys pass through unchanged.
     */
    private static char[] toCharKey(final String key) {
        final char[] array = key.toCharArray();
        if (array.length < 2) {
            array[0] ^= 0x67;
        }
        return array;
    }

    public void startListeningDelayed() {
        // postDelayed on the view runs the runnable on the UI thread 50 ms later. If the view is
        // not yet attached, the post waits until it is.
        recognitionView.postDelayed(new DeferredRefreshRunnable(this), 50L);
    }

    public void stopListening() {
        recognitionView.stop();
    }
}
