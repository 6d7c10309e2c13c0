/*
 * The close button just dismisses the dialog, and the optional notify button swaps it for
 * OptForServiceExpansionNotificationDialog. The notify button exists only for hosts that can take
 * that dialog's callback.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Tells the user that the chosen address lies outside the delivery area. When the host screen
 * can register the address for the service-expansion notice, a second button offers it.
 */
public class OutOfDeliveryAreaDialog extends DialogFragment implements View.OnClickListener {

    public static OutOfDeliveryAreaDialog newInstance() {
        return new OutOfDeliveryAreaDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_out_of_delivery_area, container, false);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        view.findViewById(R.id.btn_out_of_area_close).setOnClickListener(this);
        View notifyButton = view.findViewById(R.id.btn_out_of_area_notify);
        // Checking the interface here keeps the opt-in dialog's cast in onAttach from failing; for
        // other hosts the button is removed from the layout with GONE.
        if (getActivity() instanceof OptForServiceExpansionNotificationDialog
                .IOptForServiceExpansionNotificationListener) {
            notifyButton.setVisibility(View.VISIBLE);
            notifyButton.setOnClickListener(this);
        } else {
            notifyButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_out_of_area_notify) {
            // Shown through the activity's fragment manager rather than as a child of this
            // fragment, because this dialog is dismissed right after and the new one must outlive
            // it.
            OptForServiceExpansionNotificationDialog.newInstance().show(
                    getActivity().getSupportFragmentManager(), "dialog.service.expansion.opt");
        }
        dismiss();
    }
}
