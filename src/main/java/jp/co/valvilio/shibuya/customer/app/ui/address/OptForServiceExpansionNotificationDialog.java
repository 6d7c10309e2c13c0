/*
 * The host activity is captured as the callback when the fragment attaches. A click on either
 * button closes the dialog, after the opt-in button, if pressed, has run its two steps.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;

/**
 * Asks whether the user wants to be told when delivery reaches the address outside the delivery
 * area. Agreeing hands the registration to the host screen and marks the outside-area selection,
 * so the next shopping screen shows the service-expansion notice.
 */
public class OptForServiceExpansionNotificationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by the screen that sends the registration for the chosen address.
     */
    public interface IOptForServiceExpansionNotificationListener {
        void onOptedInForServiceExpansionNotification();
    }

    private IOptForServiceExpansionNotificationListener listener;

    public static OptForServiceExpansionNotificationDialog newInstance() {
        return new OptForServiceExpansionNotificationDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement the listener, which
        // is why OutOfDeliveryAreaDialog offers this dialog only to such hosts.
        listener = (IOptForServiceExpansionNotificationListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_opt_for_service_expansion, container, false);
        // getDialog is null when the fragment is embedded rather than shown as a dialog, so the
        // title feature is requested only for a real dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        view.findViewById(R.id.btn_opt_in).setOnClickListener(this);
        view.findViewById(R.id.btn_opt_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_opt_in) {
            // The flag is set before the callback, so the host already sees the outside-area
            // selection while it sends the registration.
            AddressController.getInstance().setIsOutsideDeliveryAreaSelected(true);
            listener.onOptedInForServiceExpansionNotification();
        }
        dismiss();
    }
}
