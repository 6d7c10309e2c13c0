/*
 * Confirmation dialog for a phone call to the number passed under "arg.number". OK dials at once
 * when CALL_PHONE is granted or the device is below Marshmallow. Otherwise it asks the host
 * BaseActivity, through onNavigationHook, to request the permission. Either button dismisses it.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.Manifest;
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

public class CallConfirmDialog  extends DialogFragment implements
    View.OnClickListener{

    private String phoneNumber;
    /**
     * Host activity, set in onCreateView; the cast requires the dialog to be shown from a
     * BaseActivity.
     */
    private BaseActivity activity;

    public static CallConfirmDialog newInstance(Bundle bundle) {
        CallConfirmDialog instance = new CallConfirmDialog();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so the dialog
        // must be created through it.
        phoneNumber = getArguments().getString("arg.number");
    }

    public String getmHelpdeskNumber() {
        return phoneNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_call_confirm,container);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        activity = (BaseActivity) getActivity();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:

                // Inside this branch the inner test reduces to whether CALL_PHONE is granted.
                // Below Marshmallow, permissions are granted at install time, so the call is
                // placed directly.
                if(CommonUtils.isMarshmallowOrAbove()){
                    if(!(CommonUtils.isMarshmallowOrAbove() && ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED)){
                        dialPhoneNumber();
                    }else{
                        activity.onNavigationHook();
                    }

                }else{
                    dialPhoneNumber();
                }
                break;
            default:
                break;
        }
        // Runs after either button, including after handing the permission request to the
        // activity.
        dismiss();
    }

    private void dialPhoneNumber(){
        // A null or empty number places no call.
        if(phoneNumber != null && !phoneNumber.isEmpty()){
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getmHelpdeskNumber())));
        }
    }
}
