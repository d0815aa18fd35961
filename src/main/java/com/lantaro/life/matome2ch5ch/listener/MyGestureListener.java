/*
 * Turns a finished fling into one of four screen directions and passes it to an
 * OnGestureDetailListener. onFling measures the straight-line distance between the down and up
 * events and drops the fling unless it is longer than the fling_min dimension. It then sorts the
 * angle into 45-degree sectors around right, down, left and up. The other gesture callbacks do
 * nothing and report the event as not handled.
 */
package com.lantaro.life.matome2ch5ch.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lantaro.life.matome2ch5ch.R;

public class MyGestureListener implements GestureDetector.OnGestureListener {

    private OnGestureDetailListener mListener;
    /**
     * Minimum travel in pixels, since getDimension turns the resource into pixels; the distance
     * must be strictly greater than this.
     */
    private double mFlingMin;

    public MyGestureListener(Context context, OnGestureDetailListener listener) {
        mListener = listener;
        mFlingMin = context.getResources().getDimension(R.dimen.fling_min);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mListener != null) {
            // ignore too short fling; diagonal directions are ignored as well
            float w = e2.getX() - e1.getX();
            float h = e2.getY() - e1.getY();
            double length = Math.sqrt((w * w) + (h * h));
            if (mFlingMin < length) {
                // atan2 takes y first and screen y grows downward, so 0 is right, +π/2 is down,
                // −π/2 is up and ±π is left. A 100 px drag straight down gives atan2(100, 0) =
                // π/2, which falls in the bottom sector.
                double angle = Math.atan2(h, w);
                if (-Math.PI / 8 <= angle && angle < Math.PI / 8) {
                    return mListener.onFlingToRight(e1, e2, velocityX, velocityY);
                } else if (Math.PI * 3 / 8 <= angle && angle < Math.PI * 5 / 8) {
                    return mListener.onFlingToBottom(e1, e2, velocityX, velocityY);
                } else if (Math.PI * 7 / 8 <= angle && angle <= Math.PI * 8 / 8) {
                    return mListener.onFlingToLeft(e1, e2, velocityX, velocityY);
                } else if (-Math.PI * 5 / 8 <= angle && angle < -Math.PI * 3 / 8) {
                    return mListener.onFlingToTop(e1, e2, velocityX, velocityY);
                } else if (-Math.PI * 8 / 8 <= angle && angle < -Math.PI * 7 / 8) {
                    return mListener.onFlingToLeft(e1, e2, velocityX, velocityY);
                }
            }
        }
        // Reached for a diagonal fling, a fling that is too short, or when there is no listener;
        // the fling is reported as not consumed.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    public interface OnGestureDetailListener {
        public boolean onFlingToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        public boolean onFlingToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        public boolean onFlingToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        public boolean onFlingToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
