/*
 * Callback fired with a view of type T when its bookmark state changes.
 */
package com.lantaro.life.matome2ch5ch.listener;

public interface OnChangedBookmarkStateListener<T> {
    void onChangedBookmarkState(T view);
}
