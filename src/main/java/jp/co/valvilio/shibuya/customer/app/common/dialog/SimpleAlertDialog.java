/*
 * Builds a standard alert with up to two buttons from string arguments and forwards the button
 * presses to a listener. Callers create it through the nested Builder, which packs the title,
 * message and button labels into the argument bundle and makes the dialog non-cancelable.
 * onCreateDialog later reads the same keys back. In onAttach the listener is taken from the target
 * fragment when one is set, otherwise from the activity, and it must implement
 * OnAlertDialogListener.
 */
package jp.co.valvilio.shibuya.customer.app.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class SimpleAlertDialog extends DialogFragment {
    private OnAlertDialogListener listener;

    public interface OnAlertDialogListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment targetFragment = getTargetFragment();

        try{
            listener = targetFragment != null
                    ? (OnAlertDialogListener) targetFragment
                    : (OnAlertDialogListener) activity;
        }catch (ClassCastException e) {
            throw new ClassCastException("Don't implement OnAlertDialogListener.");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Each part is added only when its string is non-empty. TextUtils.isEmpty treats null as
        // empty, so a Builder field left unset, such as title or negativeButton, simply leaves
        // that part out.
        if(!TextUtils.isEmpty(args.getString("Title"))) {
            builder.setTitle(args.getString("Title"));
        }

        if(!TextUtils.isEmpty(args.getString("Message"))) {
            builder.setMessage(args.getString("Message"));
        }


        if(!TextUtils.isEmpty(args.getString("PositiveBtn"))) {
            builder.setPositiveButton(args.getString("PositiveBtn"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                listener.onPositiveClick();
                }
            });
        }

        if(!TextUtils.isEmpty(args.getString("NegativeBtn"))) {

            builder.setNegativeButton(args.getString("NegativeBtn"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegativeClick();
                }
            });
        }

        return builder.create();
    }

    /**
     * The message and positive label are required by the constructor, while title and
     * negativeButton are public fields that callers set directly before build.
     */
    public static class Builder{
        private String message;
        private String positiveButton;
        public String negativeButton;
        public String title;

        public Builder(String message, String positiveButton) {
            this.message = message;
            this.positiveButton = positiveButton;
        }

        public final SimpleAlertDialog build() {
            SimpleAlertDialog dialog = new SimpleAlertDialog();

            Bundle args = new Bundle();
            args.putString("Title",title);
            args.putString("Message",message);
            args.putString("PositiveBtn",positiveButton);
            args.putString("NegativeBtn",negativeButton);

            dialog.setArguments(args);
            // Back presses and outside taps cannot close it, so the user must choose a button.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
