/*
 * Asks the user to confirm logging out. The "arg.remove" flag chooses between wording for logging
 * out of this app only or of all apps, and the same flag is handed back to the host activity when
 * the user confirms. The host receives the callback only if it implements the listener interface;
 * otherwise confirming just closes the dialog.
 */
package jp.co.valvilio.shibuya.customer.app.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * This displays a dialog to confirm if the user wishes to logout or not.
 *
 */
public class LogoutDialog extends DialogFragment implements View.OnClickListener {

    private LogoutDialogDismissListener dismissListener;

    private boolean removeAll;

    public static LogoutDialog newInstance(final Bundle arguments) {
        final LogoutDialog dialog = new LogoutDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Defaults to false, meaning this-app-only logout, when the argument is absent.
        this.removeAll = this.getArguments().getBoolean("arg.remove", false);

        final View rootView = inflater.inflate(R.layout.dialog_logout, container);

        rootView.findViewById(R.id.btn_cancle).setOnClickListener(this);
        rootView.findViewById(R.id.button_logout).setOnClickListener(this);

        if (this.removeAll) {
            ((TextView)rootView.findViewById(R.id.logout_title)).setText(this
                    .getString(R.string.logout_all_app));
            ((TextView)rootView.findViewById(R.id.logout_message)).setText(this
                    .getString(R.string.logout_message_all_app));
        } else {
            ((TextView)rootView.findViewById(R.id.logout_title)).setText(this
                    .getString(R.string.logout_this_app));
            ((TextView)rootView.findViewById(R.id.logout_message)).setText(this
                    .getString(R.string.logout_message_this_app));
        }

        // Removes the dialog title bar so only the custom title and message inside the layout are
        // shown.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.btn_cancle:
            this.dismiss();
            break;
        case R.id.button_logout:
            // The confirmation is sent before dismissal, carrying the same scope flag that chose
            // the wording.
            if (this.dismissListener != null) {
                this.dismissListener.onLogoutConfirmed(this.removeAll);
            }
            this.dismiss();
            break;
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the listener is accepted; confirming then only closes the
        // dialog.
        if (activity instanceof LogoutDialogDismissListener) {
            this.dismissListener = (LogoutDialogDismissListener)activity;
        }
    }

    /**
     * Implemented by the host activity to carry out the logout, with removeAll telling whether all
     * apps or only this one are affected.
     */
    public interface LogoutDialogDismissListener {

        void onLogoutConfirmed(boolean removeAll);
    }
}
