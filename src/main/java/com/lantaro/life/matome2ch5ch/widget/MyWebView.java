/*
 * WebView that hands every touch to a pinch detector first. Once a listener is set, the touch also
 * goes to a gesture detector, but only while the scale listener reports no pinch. The WebView
 * itself still handles every event.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.WebView;

import com.lantaro.life.matome2ch5ch.listener.MyGestureListener;
import com.lantaro.life.matome2ch5ch.listener.MyScaleGestureListener;

/**
 * Passes its touches to MyGestureListener, so flings reach the listener; flings during a pinch
 * (and 100 ms after it) are ignored.
 */
public class MyWebView extends WebView {
    /**
     * Null until setOnGestureDetailListener runs; each call builds a new detector that replaces
     * the previous listener.
     */
    private GestureDetector mGestureDetector;
    private final MyScaleGestureListener mScaleGestureListener = new MyScaleGestureListener();
    private final ScaleGestureDetector mScaleGestureDetector;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleGestureListener);
    }

    public void setOnGestureDetailListener(MyGestureListener.OnGestureDetailListener listener) {
        mGestureDetector = new GestureDetector(getContext(), new MyGestureListener(getContext(), listener));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector must see each event first, so that isScaling is current when the
        // check below reads it.
        mScaleGestureDetector.onTouchEvent(event);
        if (mGestureDetector != null && !mScaleGestureListener.isScaling()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Every event still reaches the WebView, so its own scrolling, links and zoom keep
        // working; the detectors only observe.
        return super.onTouchEvent(event);
    }
}
