/*
 * Inflates the ETA explanation and gives it two ways to close, the close button and the back key.
 * Both call hideLoadingOverlay on the hosting activity, which is the activity field inherited from
 * BaseFragment. newInstance takes no arguments because nothing in the layout varies.
 */
package jp.co.valvilio.shibuya.customer.app.ui.info;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;

/**
 * Overlay explaining the estimated delivery time. It is shown in the base layout's overlay
 * container and closes through {@link BaseActivity#hideLoadingOverlay()}.
 */
public class EtaInfoFragment extends BaseFragment {

    public static EtaInfoFragment newInstance() {
        return new EtaInfoFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eta_info, container, false);
        view.findViewById(R.id.close_eta_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.hideLoadingOverlay();
            }
        });

        // The view takes focus so its key listener receives the back key, which closes the
        // overlay instead of the activity.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Only ACTION_UP is acted on, so one back press closes the overlay once rather
                // than on both its down and up events. The ACTION_DOWN event returns false here
                // and goes on to the default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.hideLoadingOverlay();
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
