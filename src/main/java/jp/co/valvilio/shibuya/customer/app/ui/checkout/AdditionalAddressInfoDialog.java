/*
 * Shows a dialog where the user edits an extra delivery-address note. The field is prefilled from
 * preferences. Cancel closes the dialog without saving. Done writes the text back to preferences,
 * passes it to the host activity if the host implements AdditionalInfoListener, and then
 * dismisses. onAttach must run before a click so that the listener is captured.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class AdditionalAddressInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only when the host activity implements AdditionalInfoListener. If it stays null, Done
     * still saves to preferences but notifies no one.
     */
    private AdditionalInfoListener listener;
    private EditText additionalAddressInfoEdit;

    /**
     * Instantiates a new AdditionalAddressInfoDialog.
     *
     * @return the instance of AdditionalAddressInfoDialog
     */
    public static AdditionalAddressInfoDialog newInstance() {
        return new AdditionalAddressInfoDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AdditionalInfoListener) {
            listener = (AdditionalInfoListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_additional_address_info, container);

        // Kept as a field because onClick reads its text when Done is pressed.
        additionalAddressInfoEdit = (EditText) view.findViewById(R.id.edit_Additional_Address_Info);
        String additionalAddressInfo = PreferenceUtils.getAdditionalDeliveryAddress(getActivity());
        /*
         * We are checking address info string value if It is none then
         * ('ve set in string file i.e .none )
         * We are avoiding that value to display in edit box
         */
        if (!additionalAddressInfo.equals(getString(R.string.none))){
            additionalAddressInfoEdit.setText(additionalAddressInfo);
        }

        view.findViewById(R.id.btn_cancle).setOnClickListener(this);
        view.findViewById(R.id.btn_done).setOnClickListener(this);

        // Removes the dialog's title bar so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        additionalAddressInfoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Once the edit box gains focus, the dialog window is told to keep the soft
                    // keyboard visible.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                }
            }
        });
        // Puts the cursor after any prefilled text. An empty field gives position 0.
        additionalAddressInfoEdit.setSelection(additionalAddressInfoEdit.getText().length());


        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancle: {
                dismiss();
                break;
            }
            case R.id.btn_done: {
                // The same text is saved first and then handed to the listener, so preferences are
                // already updated when the host reacts.
                PreferenceUtils.setAdditionalDeliveryAddress(getActivity(),additionalAddressInfoEdit.getText().toString());
                if (listener != null) {
                    listener.onAdditionalInfoSaved(additionalAddressInfoEdit.getText().toString());
                }
                dismiss();
                break;
            }
        }
    }

    public interface AdditionalInfoListener {
        void onAdditionalInfoSaved(String additionalInfo);
    }

}
