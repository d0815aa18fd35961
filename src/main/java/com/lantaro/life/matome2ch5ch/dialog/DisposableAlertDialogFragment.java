/*
 * Wraps an AlertDialog.Builder in a dialog fragment that dismisses itself on pause. Callers chain
 * the setters, which forward to the builder and return this, then show the fragment.
 * onCreateDialog builds the dialog from whatever was set. A dismiss listener kept apart from the
 * builder runs once, from the fragment's onDismiss.
 */
package com.lantaro.life.matome2ch5ch.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

public class DisposableAlertDialogFragment extends AbstractDisposableDialogFragment {

    public static final String TAG = "DisposableAlertDialogFragment";

    /**
     * Holds every title, message, button and item setting until onCreateDialog builds from it, so
     * setters must be called before the dialog is created.
     */
    private AlertDialog.Builder mBuilder;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public DisposableAlertDialogFragment(Context context) {
        this(context, true);
    }

    public DisposableAlertDialogFragment(Context context, boolean cancelable) {
        // Governs back and outside-touch cancellation; the one-argument constructor passes true.
        setCancelable(cancelable);
        mBuilder = new AlertDialog.Builder(context);
    }

    public DisposableAlertDialogFragment setTitle(int resId) {
        mBuilder.setTitle(resId);
        return this;
    }

    public DisposableAlertDialogFragment setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public DisposableAlertDialogFragment setMessage(int resId) {
        mBuilder.setMessage(resId);
        return this;
    }

    public DisposableAlertDialogFragment setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    public DisposableAlertDialogFragment setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(resId, listener);
        return this;
    }

    public DisposableAlertDialogFragment setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(resId, listener);
        return this;
    }

    public DisposableAlertDialogFragment setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
        mBuilder.setNeutralButton(resId, listener);
        return this;
    }

    public DisposableAlertDialogFragment setItems(int resId, DialogInterface.OnClickListener listener) {
        mBuilder.setItems(resId, listener);
        return this;
    }

    public DisposableAlertDialogFragment setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mBuilder.setItems(items, listener);
        return this;
    }

    public DisposableAlertDialogFragment setView(View view) {
        mBuilder.setView(view);
        return this;
    }

    /**
     * Kept on the fragment and not passed to the builder; it runs from onDismiss below.
     */
    public DisposableAlertDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Lets DialogFragment finish its own dismissal handling before the caller's listener runs.
        super.onDismiss(dialog);

        // 登録されたリスナは一度だけ呼び出す
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
            // Cleared after the call, so a later onDismiss, such as one after a pause-triggered
            // dismiss, does not run it again.
            mOnDismissListener = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each call builds a new dialog from the same accumulated builder settings.
        return mBuilder.create();
    }

}
