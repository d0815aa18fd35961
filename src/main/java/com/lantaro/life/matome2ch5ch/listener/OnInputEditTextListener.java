/*
 * Callback reporting input in an edit text, identified by its target tag.
 */
package com.lantaro.life.matome2ch5ch.listener;

public interface OnInputEditTextListener {
    void onInputEditText(String targetTag);
}
