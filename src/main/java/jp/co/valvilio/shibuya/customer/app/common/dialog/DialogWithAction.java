/*
 * Shows a fixed success dialog built on SimpleDialog and, when its button is pressed, reports the
 * press to a listener before dismissing. The listener is resolved in onAttach: the target fragment
 * if one is set, otherwise the hosting activity. Whichever of the two is used must implement
 * OnDialogButtonClickListener.
 */
package jp.co.valvilio.shibuya.customer.app.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import jp.co.valvilio.shibuya.customer.app.R;

public class DialogWithAction extends SimpleDialog {

    private OnDialogButtonClickListener listener;

    public interface OnDialogButtonClickListener {
        void onDialogButtonClick();
    }

    public static DialogWithAction createSuccessDialog() {
        DialogWithAction dialog = new DialogWithAction();

        Bundle args = SimpleDialog.createArguments(
                R.string.feedback_success_title,
                R.string.feedback_success_body,
                R.string.feedback_success_btn);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment targetFragment = getTargetFragment();

        try{
            // A failed cast is rethrown with its own message, so attaching fails at once rather
            // than at the first click.
            listener = targetFragment != null
                    ? (OnDialogButtonClickListener) targetFragment
                    : (OnDialogButtonClickListener) activity;
        }catch (ClassCastException e) {
            throw new ClassCastException("Don't implement OnCustomDialogListener.");
        }
    }

    @Override
    protected final void closeIfRequested() {
        // Replaces the base behaviour of finishing the activity. It runs from SimpleDialog's click
        // handler, after that handler has already called dismiss.
        listener.onDialogButtonClick();
        dismiss();
    }
}
