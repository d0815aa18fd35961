/*
 * Modal dialog that asks for a restart, using the fragment tag as its message. Its single button
 * relaunches MainActivity in a new, cleared task and then ends the current process.
 */
package com.lantaro.life.matome2ch5ch.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;

/**
 * Shows the message passed as the fragment tag. OK restarts the app, so data, theme and caches
 * are read again.
 */
public class RestartDialog extends DialogFragment {

    public RestartDialog() {
        // Back presses and outside taps cannot dismiss it, so OK is the only way to close it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must show this dialog with the message as its tag, because getTag() supplies
        // the text.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.label_need_restart)
                .setMessage(getTag())
                .setPositiveButton(R.string.label_ok, (dialog, which) -> restart(requireContext()))
                .create();
    }

    private static void restart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The start request is handed to the system before the process is killed, so MainActivity
        // comes up in a fresh process that loads everything from scratch.
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
