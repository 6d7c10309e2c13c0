/*
 * Plain notice dialog with one OK button; it only dismisses itself and reports nothing back to the
 * caller.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Shown by checkout when the order has no shipping address; tells the user to set a delivery
 * address before ordering. Its only button closes it.
 */
public class ShippingAddressValidationDialog extends DialogFragment implements
        View.OnClickListener {

    /**
     * Instantiates a new ShippingAddressValidationDialog.
     *
     * @return the instance of ShippingAddressValidationDialog
     */
    public static ShippingAddressValidationDialog newInstance() {
        return new ShippingAddressValidationDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shipping_address_validation, container);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        // Removes the window title so that only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is wired to this listener, so a click with any other id does nothing.
        if (v.getId() == R.id.btn_ok) {
            dismiss();
        }
    }

}
