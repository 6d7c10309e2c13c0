/*
 * Alert dialog fragment whose title and message are stored in its arguments by newInstance.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Dialog with a title, a message and an OK button. As a fragment it survives configuration
 * changes.
 */
public class MessageDialog extends DialogFragment {

    public static MessageDialog newInstance(String title, String message) {
        MessageDialog dialog = new MessageDialog();
        // The fragment manager keeps the arguments and restores them on recreation, which is why
        // the text is not held in fields.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
