/*
 * onResume starts fingerprint authentication for the current user id, with this dialog as the
 * listener. The service's events either update the status line or end the dialog. Every ending
 * path first calls finish, which marks the dialog done and cancels the service, and then reports
 * to the host activity. Outcomes that come from the service also dismiss the dialog. onPause
 * cancels the scan, and onResume restarts it unless an outcome has already been reached.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;

/**
 * Asks the logged-in user for a fingerprint and logs in again with the stored password once the
 * finger is accepted. The host activity implements {@link FingerprintVerificationCallback} and
 * gets the outcome.
 */
public class FingerprintVerificationDialog extends DialogFragment
        implements FingerprintService.FingerprintListener {

    /**
     * Outcome of the verification, reported to the host activity.
     */
    public interface FingerprintVerificationCallback {
        /** The finger was accepted and the login succeeded. */
        void onSuccess();

        /** The finger was not recognized or the sensor gave help; the user may try again. */
        default void onRetry() {
        }

        /** The dialog was closed. */
        default void onDismiss() {
        }

        /** The user cancelled. */
        void onVerificationCancelled();

        /** The sensor or the login failed. */
        void onError(Exception e);

        /** The user wants to type the password instead. */
        void onUsePasswordRequested();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private TextView statusView;
    private FingerprintService fingerprintService;
    /**
     * Set once an outcome is reported. It stops onResume from starting a new scan after the user
     * has answered or the login has ended.
     */
    private boolean finished;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title and message come from the arguments that Builder sets, so they survive the
        // fragment being recreated.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.user__fingerprint_dialog, null);
        ((TextView) view.findViewById(R.id.user__message)).setText(getArguments().getString("message"));
        statusView = (TextView) view.findViewById(R.id.user__fingerprint_status);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(view)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        callback().onVerificationCancelled();
                    }
                })
                .setNeutralButton(R.string.user__fingerprint_use_password, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        callback().onUsePasswordRequested();
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!finished) {
            // The service is kept in a field so that onPause and finish cancel the same instance
            // that was started.
            fingerprintService = LoginManager.instance.getFingerprintService();
            fingerprintService.authenticate(LoginManager.instance.getLoginService().getUserId(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling releases the sensor while the dialog is not in the foreground; onResume
        // starts it again.
        if (fingerprintService != null) {
            fingerprintService.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        finish();
        callback().onVerificationCancelled();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dialog can be dismissed after it is detached, when there is no activity to report
        // to.
        if (getActivity() != null) {
            callback().onDismiss();
        }
    }

    @Override
    public void onAccepted() {
        // The finger was accepted but the login is still running, so the status shows the general
        // progress text.
        statusView.setText(R.string.user__progress_general);
    }

    @Override
    public void onSuccess() {
        finish();
        callback().onSuccess();
        // Uses the state-loss variant because the service may report after the activity has saved
        // its state, when a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onMessage(String message) {
        statusView.setText(message);
        // Any message from the service counts as a retry; the dialog stays open.
        callback().onRetry();
    }

    @Override
    public void onError(Exception error) {
        finish();
        callback().onError(error);
        dismissAllowingStateLoss();
    }

    private void finish() {
        finished = true;
        if (fingerprintService != null) {
            fingerprintService.cancel();
        }
    }

    /**
     * The host activity must implement FingerprintVerificationCallback, or this cast throws
     * ClassCastException.
     */
    private FingerprintVerificationCallback callback() {
        return (FingerprintVerificationCallback) getActivity();
    }

    /**
     * Builds the dialog; the title defaults to the fingerprint title of the SDK.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public FingerprintVerificationDialog build() {
            Bundle args = new Bundle();
            // A null message is stored as is and shows as empty text.
            args.putString("title", title != null ? title : context.getString(R.string.user__fingerprint_title));
            args.putString("message", message);
            FingerprintVerificationDialog dialog = new FingerprintVerificationDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
