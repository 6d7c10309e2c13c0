/*
 * Shows the no-connection dialog and reports its buttons to a listener, which is the parent
 * fragment when the dialog is nested and the host activity otherwise. The settings button shows
 * the host's progress view, asks the listener to retry, then closes the dialog; cancel only closes
 * it. Every close path clears showing and then calls onNoInternetDialogClosed.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Dialog shown when there is no network connection.
 */
public class NoInternetDialog extends DialogFragment implements View.OnClickListener {

    private NoInternetDialogDismissListener dismissListener;

    /**
     * Whether the dialog is currently showing.
     */
    public boolean showing = false;

    public static NoInternetDialog newInstance() {
        NoInternetDialog f = new NoInternetDialog();
        return f;
    }

    /**
     * Show no internet dialog.
     * @param manager The fragment manager.
     * @param tag The tag to find the dialog.
     */
    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Sets showing, which dismiss and onCancel clear. The add is committed with state loss
        // allowed, so showing the dialog after onSaveInstanceState does not throw.
        showing = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_no_internet, container);

        v.findViewById(R.id.btn_cancle).setOnClickListener(this);
        v.findViewById(R.id.button_settings).setOnClickListener(this);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return v;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        Fragment targetFragment = getParentFragment();
        try {
            // Attaching fails with ClassCastException when the chosen host does not implement the
            // listener interface.
            dismissListener = targetFragment != null ? (NoInternetDialogDismissListener) targetFragment : (NoInternetDialogDismissListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Not implementing NoInternetDialogDismissListener.");
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.button_settings:
                ((BaseActivity) getActivity()).showProgress();
                // No break: after the retry, control falls into the btn_cancle case and dismisses,
                // and the close callback lets the host hide the progress again. The cast above
                // requires a BaseActivity host.
                dismissListener.onNoInternetRetry();
            case R.id.btn_cancle:
                dismiss();
                break;
        }

    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
        // The listener is told only after the dialog is gone.
        dismissListener.onNoInternetDialogClosed();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        showing = false;
        super.onCancel(dialog);
        dismissListener.onNoInternetDialogClosed();
    }

    /**
     * Listener for the dialog's buttons and its dismissal.
     */
    public interface NoInternetDialogDismissListener {
        /**
         * Called after the settings button is clicked.
         */
        void onNoInternetRetry();

        /**
         * Called when the dialog is dismissed or cancelled.
         */
        void onNoInternetDialogClosed();
    }
}
