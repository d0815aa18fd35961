/*
 * Subclassed dialogs dismiss themselves whenever paused, so none reappear on return.
 */
package com.lantaro.life.matome2ch5ch.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class AbstractDisposableDialogFragment extends DialogFragment {

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }
}
