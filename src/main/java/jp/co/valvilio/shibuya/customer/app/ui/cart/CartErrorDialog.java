/*
 * Shows a title-less error dialog for the cart with a retry and a cancel button, and reports a
 * retry to the hosting activity when that activity implements the nested listener interface.
 * Cancel only closes the dialog, while retry notifies first and then closes.
 */
package jp.co.valvilio.shibuya.customer.app.ui.cart;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.valvilio.shibuya.customer.app.R;

public class CartErrorDialog extends DialogFragment implements View.OnClickListener {
    public static CartErrorDialog newInstance() {
        return new CartErrorDialog();
    }

    private CartErrorDismissListener dismissListener;

    /**
     * Implemented by the hosting activity, which onAttach picks up by a type check; there is no
     * setter for it.
     */
    public interface CartErrorDismissListener {
        void onCartErrorRetry();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the listener leaves the field null, and retry then
        // just closes the dialog.
        if (activity instanceof CartErrorDismissListener) {
            dismissListener = (CartErrorDismissListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cart_error, container);
        view.findViewById(R.id.btn_try).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_try:
            if (dismissListener != null) {
                dismissListener.onCartErrorRetry();
            }
            dismiss();
            break;

        case R.id.btn_cancel:
            dismiss();
            break;
        }
    }
}
