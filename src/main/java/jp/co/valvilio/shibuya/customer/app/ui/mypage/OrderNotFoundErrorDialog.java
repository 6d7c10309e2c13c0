/*
 * Inflates a fixed message with one OK button that only dismisses the dialog. It reads no
 * arguments and reports nothing back to the caller.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Tells the user that an order is no longer among the active orders: either the requested cart
 * matches none of them, or the order on screen has been delivered or cancelled.
 */
public class OrderNotFoundErrorDialog extends DialogFragment implements View.OnClickListener {

    public static OrderNotFoundErrorDialog newInstance() {
        return new OrderNotFoundErrorDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_not_found, container);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        // getDialog is used without a null check, so this fragment must be shown as a dialog, not
        // added as a plain fragment.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
