package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Yes/no dialog whose texts and listener are set on the instance before it is shown. They live
 * only in fields, so they are not kept in the arguments bundle and a dialog rebuilt by the system
 * shows the layout defaults with no listener.
 */
public class ConfirmationDialog extends DialogFragment implements View.OnClickListener {

    private OnConfirmListner listener;
    private String title;
    private String message;
    private String okButtonText;
    private String cancelButtonText;

    public static ConfirmationDialog newInstance() {
        return new ConfirmationDialog();
    }

    /**
     * Sets listener.
     *
     * @param listener Listener to set.
     */
    public void setmListner(final OnConfirmListner listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated into the container, so the layout's own texts stay unless a setter
        // was called with a non-null value.
        View view = inflater.inflate(R.layout.dialog_delete_confirm, container);
        Button mCancelButton = (Button) view.findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(this);
        Button mOkbutton = (Button) view.findViewById(R.id.btn_ok);
        mOkbutton.setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (this.title != null) {
            title.setText(this.title);
        }
        TextView message = (TextView) view.findViewById(R.id.single_error_message);
        if (this.message != null) {
            message.setText(this.message);
        }
        if (okButtonText != null) {
            mOkbutton.setText(okButtonText);
        }
        if (cancelButtonText != null) {
            mCancelButton.setText(cancelButtonText);
        }
        // Hides the platform title bar, since the layout supplies its own title view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Sets the message text.
     * @param message The message text.
     */
    public void setmTextMessage(String message) {
        this.message = message;
    }

    /**
     * Sets the ok button text.
     * @param text The ok button text.
     */
    public void setmOkButtnText(String text) {
        this.okButtonText = text;
    }

    /**
     * Sets the cancel text.
     * @param text The cancel button text.
     */
    public void setmCancelButtoText(String text) {
        this.cancelButtonText = text;
    }

    /**
     * Sets the title.
     * @param title The title text.
     */
    public void setmTextTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the two buttons still falls through to the dismiss below.
        switch (v.getId()) {
        case R.id.btn_cancel:
            // With no listener set, either button only closes the dialog.
            if (listener != null) {
                listener.onCancel();
            }
            break;
        case R.id.btn_ok:
            if (listener != null) {
                listener.onConfirm();
            }
            break;
        }
        // Runs after the callback, so the listener sees the dialog still attached.
        dismiss();
    }

    /**
     * Interface for listening ConfirmationDialog.
     */
    public interface OnConfirmListner {

        /**
         * Called when "OK" button is clicked.
         */
        void onConfirm();

        /**
         * Called when "Cancel" button is clicked.
         */
        void onCancel();
    }
}
