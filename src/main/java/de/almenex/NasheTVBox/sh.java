package de.almenex.NasheTVBox;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Touch listener that turns flings into four swipe callbacks; host of SwipeGestureListener
abstract class sh implements View.OnTouchListener {
    final Context b;
    private final GestureDetector detector;

    sh(Context context) {
        this.b = context;
        this.detector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }

    // swipe down
    abstract void a();

    // swipe left
    abstract void b();

    // swipe up
    abstract void c();

    // swipe right
    abstract void d();
}
