/*
 * Turns flings into swipe callbacks on the host touch listener when a fling is long and fast
 * enough along its main axis.
 */
package de.almenex.NasheTVBox;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private int minSwipeDistance = 100;
    private int minSwipeVelocity = 100;
    final SwipeTouchListener host;

    public SwipeGestureListener(SwipeTouchListener host) {
        this.host = host;
        // The velocity threshold is 200 dp turned into pixels and rounded: densityDpi 320 gives
        // (int)(400 + 0.5) = 400. The distance threshold stays at 100 raw pixels.
        minSwipeVelocity = (int) (200f * host.context.getResources().getDisplayMetrics().densityDpi / 160f + 0.5);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event is what lets the detector go on to report the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            float dy = e2.getY() - e1.getY();
            float dx = e2.getX() - e1.getX();

            if (Math.abs(dx) > Math.abs(dy)) {
                // A mostly horizontal fling that misses the thresholds is ignored entirely
                if (!(Math.abs(dx) > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity)) {
                    return false;
                }
                // A right swipe returns here unless ChannelsActivity.Ab is set, which lets it fall
                // through to onSwipeLeft and the vertical check too.
                if (dx > 0) {
                    host.onSwipeRight();
                    if (!ChannelsActivity.Ab)return false;
                }
                host.onSwipeLeft();
                if (!ChannelsActivity.Ab)return false;
            }
            // Reached for mostly vertical flings, and for ties such as dx = dy = 150, which are
            // treated as vertical.
            if (Math.abs(dy) > minSwipeDistance && Math.abs(velocityY) > minSwipeVelocity) {
                if (dy > 0) {
                    host.onSwipeDown();
                    if (!ChannelsActivity.Ab)return false;
                }
                host.onSwipeUp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
