/*
 * Recognizer callbacks drive the drawing. setSpeechRecognizer makes this view the recognizer's
 * listener, and each callback updates state or level before passing the event on. onDraw then
 * reads those fields to place the bars. play() starts a redraw loop that repeats itself until
 * stop(). Colours, bar heights and dp sizes must be set before the first draw, because onDraw
 * reads them without checks.
 */
package de.almenex.NasheTVBox.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

// Shows speech recognition as a row of bars, one per colour: they wave softly while idle, follow the
// voice level while the user speaks and circle round the centre while the result is awaited.
// It listens to the recognizer itself and hands each event on to the listener that was set.
public class RecognitionView extends View implements RecognitionListener {
    private static final int DEFAULT_BAR_MAX_HEIGHT = 24;
    /**
     * The range of rmsdB values that onRmsChanged maps linearly onto a level of 0 to 1; values
     * outside it are clamped.
     */
    private static final float MIN_RMS = -2f;
    private static final float MAX_RMS = 10f;
    private static final int IDLE = 0;
    private static final int SPEAKING = 1;
    private static final int WAITING = 2;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RecognitionListener listener;
    private int[] colors;
    private int[] barMaxHeights;
    private float circleRadius;
    private float spacing;
    private float idleAmplitude;
    private float rotationRadius;
    private float level;
    private int state = IDLE;
    private boolean playing;
    private long startTime;

    public RecognitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    /**
     * Must be set before the recognizer delivers events, because every callback calls it without a
     * null check.
     */
    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * The array's length is the number of bars drawn, and each bar takes the colour at its index.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    // Maximum height of each bar in dp; bars without one get DEFAULT_BAR_MAX_HEIGHT
    public void setBarMaxHeights(int[] heights) {
        this.barMaxHeights = heights;
    }

    /**
     * Given in dp and stored in pixels by multiplying by the display density; the next three
     * setters do the same.
     */
    public void setCircleRadius(int radius) {
        this.circleRadius = radius * density;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing * density;
    }

    public void setIdleAmplitude(int amplitude) {
        this.idleAmplitude = amplitude * density;
    }

    public void setRotationRadius(int radius) {
        this.rotationRadius = radius * density;
    }

    public void play() {
        playing = true;
        state = IDLE;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * The frame already posted still draws once more, but because playing is now false it posts no
     * further frame.
     */
    public void stop() {
        playing = false;
        state = IDLE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = colors.length;
        float width = 2 * circleRadius;
        // The x of the first bar's centre, chosen so the row is centred. With 3 bars of radius 5
        // px, 10 px spacing and a 200 px wide view, the row is 3*10+2*10 = 50 px wide, so left =
        // 100 - 25 + 5 = 80.
        float left = getWidth() / 2f - (count * width + (count - 1) * spacing) / 2f + circleRadius;
        float centerY = getHeight() / 2f;
        long time = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < count; i++) {
            float x = left + i * (width + spacing);
            float y = centerY;
            float height;
            if (state == WAITING) {
                // Bars sit evenly round the circle, 2π/count apart, and the whole ring turns one
                // radian every 300 ms; height equal to width makes each one a dot.
                double angle = 2 * Math.PI * i / count + time / 300.0;
                x = getWidth() / 2f + rotationRadius * (float) Math.cos(angle);
                y = centerY + rotationRadius * (float) Math.sin(angle);
                height = width;
            } else if (state == SPEAKING) {
                float max = (i < barMaxHeights.length ? barMaxHeights[i] : DEFAULT_BAR_MAX_HEIGHT) * density;
                // A level of 0 leaves a dot of height width, and a level of 1 stretches the bar to
                // its max height.
                height = width + level * (max - width);
            } else {
                // sin lies between -1 and 1, so the height swings between width and width +
                // 2*idleAmplitude; adding i gives each bar its own phase.
                height = width + idleAmplitude * (1 + (float) Math.sin(time / 150.0 + i));
            }
            paint.setColor(colors[i]);
            rect.set(x - circleRadius, y - height / 2, x + circleRadius, y + height / 2);
            canvas.drawRoundRect(rect, circleRadius, circleRadius, paint);
        }
        if (playing) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        state = IDLE;
        listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        state = SPEAKING;
        listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // For example, -2 dB gives 0, 4 dB gives (4+2)/12 = 0.5, and anything from 10 dB up gives
        // 1.
        level = Math.max(0f, Math.min(1f, (rmsdB - MIN_RMS) / (MAX_RMS - MIN_RMS)));
        listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        state = WAITING;
        listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        state = IDLE;
        listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        state = IDLE;
        listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        listener.onEvent(eventType, params);
    }
}
