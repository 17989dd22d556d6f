/*
 * Every touch event on the view goes to a GestureDetector. That detector's listener,
 * SwipeGestureListener, is given this instance, so it can reach the four abstract swipe methods
 * that subclasses supply.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Touch listener that turns flings into four swipe callbacks; host of SwipeGestureListener
abstract class SwipeTouchListener implements View.OnTouchListener {
    final Context context;
    private final GestureDetector detector;

    SwipeTouchListener(Context context) {
        this.context = context;
        this.detector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's result is returned, so the view counts the event as consumed only when
        // the detector handled it.
        return this.detector.onTouchEvent(event);
    }

    abstract void onSwipeDown();

    abstract void onSwipeLeft();

    abstract void onSwipeUp();

    abstract void onSwipeRight();
}
