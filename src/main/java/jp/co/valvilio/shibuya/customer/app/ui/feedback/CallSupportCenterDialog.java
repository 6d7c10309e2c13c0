/*
 * Shows a confirmation dialog for calling the help desk number passed as "arg.number". On OK,
 * devices below Marshmallow place the call at once. On Marshmallow or above the call is placed
 * only when CALL_PHONE is granted; otherwise the host's onNavigationHook is called. Any button
 * click closes the dialog.
 */
package jp.co.valvilio.shibuya.customer.app.ui.feedback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

/**
 * Dialog for call to Support Center
 *
 */
public class CallSupportCenterDialog extends DialogFragment implements View.OnClickListener {

    private String helpdeskNumber;
    private BaseActivity activity;

    public static CallSupportCenterDialog newInstance(final Bundle extras) {
        final CallSupportCenterDialog dialog = new CallSupportCenterDialog();
        dialog.setArguments(extras);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; with no "arg.number" entry it stays null, and callHelpdesk then does
        // nothing.
        helpdeskNumber = getArguments().getString("arg.number");
    }

    public String getmHelpdeskNumber() {
        return helpdeskNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_call_support_center, container);
        final View cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        // The host must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) getActivity();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // On Marshmallow or above, CALL_PHONE is a runtime permission, so it is checked
                // before the call.
                if (CommonUtils.isMarshmallowOrAbove()) {
                    if (!CommonUtils.isMarshmallowOrAbove()
                            || ContextCompat.checkSelfPermission(activity,
                            "android.permission.CALL_PHONE")
                            == PackageManager.PERMISSION_GRANTED) {

                        callHelpdesk();
                    } else {
                        // Without the permission, control goes to the host's onNavigationHook
                        // instead of placing the call.
                        activity.onNavigationHook();
                    }
                } else {
                    callHelpdesk();
                }
                break;
        }
        // Runs for every click, so Cancel, which has no case, just closes the dialog.
        dismiss();
    }

    private void callHelpdesk() {
        if (helpdeskNumber != null && !helpdeskNumber.isEmpty()) {
            // ACTION_CALL dials the tel: URI directly, without the dialer's confirmation, which is
            // why CALL_PHONE is needed.
            final Intent callIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + getmHelpdeskNumber()));
            startActivity(callIntent);
        }
    }
}
