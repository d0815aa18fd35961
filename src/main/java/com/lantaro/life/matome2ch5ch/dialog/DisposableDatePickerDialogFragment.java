/*
 * Shows a date picker that opens on today's date and dismisses itself on pause. The listener is
 * handed to the dialog when it is built, so it must be set before showing.
 */
package com.lantaro.life.matome2ch5ch.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

public class DisposableDatePickerDialogFragment extends AbstractDisposableDialogFragment {

    public static final String TAG = "DisposableDatePickerDialogFragment";

    private DatePickerDialog.OnDateSetListener mListener;

    /**
     * Null is accepted; the dialog then has no callback when a date is chosen.
     */
    public DisposableDatePickerDialogFragment setOnDateSetListener(@Nullable DatePickerDialog.OnDateSetListener listener) {
        mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog also expects, so the value passes
        // through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), mListener, year, month, day);
    }
}
