/*
 * Shows a dialog for editing a phone number taken from the "phone_number" argument and hands a
 * valid entry to the host activity. newInstance stores the arguments, and onAttach keeps the host
 * as the listener when it implements EditContactListener. onCreateView fills the field and wires
 * both buttons. On Done the text is checked: a valid number goes to the listener and closes the
 * dialog, while an invalid one keeps the dialog open and shows the error view.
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

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Edit phone number dialog
 *
 */
public class EditPhoneNumberDialog extends DialogFragment implements View.OnClickListener{
    private String phoneNumber;
    /**
     * Null when the host activity does not implement EditContactListener.
     */
    private EditContactListener listener;
    private EditText phoneField;
    private View errorMessageView;
    public static final int PHONE_NUMBER_MIN_LENGTH = 9;
    public static final int PHONE_NUMBER_MAX_LENGTH = 12;

    public static EditPhoneNumberDialog newInstance(
            Bundle bundle) {

        EditPhoneNumberDialog dialog = new EditPhoneNumberDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditContactListener) {
            listener = (EditContactListener) activity;
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_edit_phone_number, container);
        phoneField = (EditText) view.findViewById(R.id.edit_phone_number);
        // The arguments must hold a non-null "phone_number" string, because the next line calls
        // equals on it.
        phoneNumber = getArguments().getString("phone_number");
        // The placeholder string for "no number" is not copied into the field, so the field then
        // starts empty.
        if (!phoneNumber.equals(getString(R.string.none))) {
            phoneField.setText(phoneNumber);
        }
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        view.findViewById(R.id.btn_cancle).setOnClickListener(this);
        errorMessageView = view.findViewById(R.id.text_error_message);
        errorMessageView.setVisibility(View.GONE);
        // Hides the dialog's title bar so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        phoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getDialog().getWindow()
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // Moves the cursor to the end of a prefilled number so typing appends to it.
        phoneField.setSelection(phoneField.getText().length());//Move cursor to the end

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                String phone = phoneField.getText().toString();
                // Both bounds are strict, so only 10 or 11 characters pass, and isDigits rejects
                // empty text and any sign, space or hyphen. Example: "09012345678" has 11 digits
                // and passes, while "123456789" has 9 and fails.
                boolean isValid = phone.length() > PHONE_NUMBER_MIN_LENGTH
                        && phone.length() < PHONE_NUMBER_MAX_LENGTH && NumberUtils.isDigits(phone);
                if (isValid) {
                    errorMessageView.setVisibility(View.GONE);
                    // Without a listener the number is dropped, but the dialog still closes.
                    if (listener != null) {
                        listener.onPhoneNumberConfirmed(phone);
                    }
                    dismiss();
                } else {
                    // The dialog stays open with the error shown until a valid number or Cancel.
                    errorMessageView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
        }

    }

    public interface EditContactListener {
        void onPhoneNumberConfirmed(String newPhone);
    }
}
