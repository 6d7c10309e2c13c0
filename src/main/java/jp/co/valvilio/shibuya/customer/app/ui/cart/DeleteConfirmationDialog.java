/*
 * Asks the user to confirm deleting one item, showing a caller-supplied title and message, and
 * reports the choice through a listener the caller sets. The caller configures the instance with
 * setters before showing it; onCreateView reads title and message once, so later setter calls do
 * not change a dialog already on screen. OK sends onDelete and then onDeleteCompleted with the
 * stored item id, cancel sends onCancel, and both then close the dialog.
 */
package jp.co.valvilio.shibuya.customer.app.ui.cart;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;

public class DeleteConfirmationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Held only in a field and not restored, so it is null after the dialog is recreated; such a
     * dialog closes itself in onStart rather than offer an OK that cannot delete.
     */
    private OnDeleteListner deleteListener;
    private int partnerId;
    private String message;
    private String title;
    /**
     * Passed unchanged to both delete callbacks; it stays 0 if setmId is never called.
     */
    private int itemId;

    public static DeleteConfirmationDialog newInstance() {
        return new DeleteConfirmationDialog();
    }

    public void setmDeleteListner(OnDeleteListner mDeleteListner) {
        this.deleteListener = mDeleteListner;
    }

    public void setmId(int mId) {
        this.itemId = mId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public void onStart() {
        super.onStart();
        // dismissAllowingStateLoss, unlike dismiss, does not throw if the fragment state has
        // already been saved.
        if (deleteListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete_confirm, container);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.title);
        // A null title or message keeps whatever text the layout defines.
        if (title != null) {
            textView.setText(title);
        }
        textView = (TextView) view.findViewById(R.id.single_error_message);
        if (message != null) {
            textView.setText(message);
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    public void setmTextMessage(String message) {
        this.message = message;
    }

    public void setmTextTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_ok:

            // Both callbacks run back to back with the same id, onDelete first.
            if (deleteListener != null) {
                deleteListener.onDelete(itemId);
                deleteListener.onDeleteCompleted(itemId);
            }
            break;

        case R.id.btn_cancel:
            if (deleteListener != null) {
                deleteListener.onCancel();
            }
            break;
        }
        dismiss();
    }

    public interface OnDeleteListner {
        void onCancel();

        void onDelete(int productId);

        void onDeleteCompleted(int itemId);
    }
}
