/*
 * Pop-up showing a driver's photo, name and phone number, with buttons to close and to call.
 * newInstance packs the four values into arguments, and onCreateView reads them back and fills the
 * views. Calling follows the same rule as CallConfirmDialog: dial when CALL_PHONE is granted or
 * below Marshmallow, otherwise ask the host BaseActivity to request it through onNavigationHook.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class DriverInfoFragment extends DialogFragment{

    private TextView driverNumberView;
    private ImageView driverPicView;
    private TextView driverNameView;
    private ImageView closeButton;
    private String imageUrl;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    /**
     * Host activity, assigned at the end of onCreateView; the call button reads it only when
     * clicked, after that assignment.
     */
    private BaseActivity activity;

    /**
     * Any argument may be null; each goes under its own key and is read back in onCreateView.
     */
    public static DriverInfoFragment newInstance(String imageUrl, String phoneNumber, String firstName, String lastName) {
        DriverInfoFragment fragment = new DriverInfoFragment();
        Bundle b = new Bundle();
        b.putString("image_url", imageUrl);
        b.putString("phone_number", phoneNumber);
        b.putString("first_name", firstName);
        b.putString("last_name", lastName);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_info_pop,container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageUrl = getArguments().getString("image_url");
        phoneNumber = getArguments().getString("phone_number");
        firstName = getArguments().getString("first_name");
        lastName = getArguments().getString("last_name");

        driverNumberView = (TextView)view.findViewById(R.id.driver_number);
        driverPicView = (ImageView) view.findViewById(R.id.driver_pic);
        driverNameView = (TextView) view.findViewById(R.id.delivery_driver_name);
        closeButton = (ImageView) view.findViewById(R.id.driver_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
               dismiss();
            }
        });
        view.findViewById(R.id.call_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials when the device is below Marshmallow or already holds CALL_PHONE, and a
                // null or empty number then does nothing. Otherwise the host activity requests the
                // permission, and a dial after the grant uses the number stored by its
                // setCallIconClickListener.
                if(!(CommonUtils.isMarshmallowOrAbove() && ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED)){
                    if (phoneNumber != null && !phoneNumber.isEmpty()){
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
                    }
                }else{
                    activity.onNavigationHook();
                }
            }
        });
        // With first name A and last name B the text is "A(B)". When only one name is present it
        // is shown alone, and with neither the layout's text stays unchanged.
        if (!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName)) {
            driverNameView.setText(firstName + "(" + lastName + ")");
        } else if (!TextUtils.isEmpty(lastName) && TextUtils.isEmpty(firstName)) {
             driverNameView.setText(lastName);
        } else if (TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName)) {
            driverNameView.setText(firstName);
        }
        // Shown as given, with no formatting or check.
        driverNumberView.setText(phoneNumber);
        // Only null falls back to the default drawable; any other URL, an empty one included, goes
        // to ImageLoader with the driver display options.
        if(imageUrl == null){
            driverPicView.setImageResource(R.drawable.driver_deafaut);
        }else {
            ImageLoader.getInstance().displayImage(imageUrl, driverPicView, CommonUtils.getDriverDisplayOptions(true));
        }
        activity = (BaseActivity)getActivity();
        return view;
    }

}
