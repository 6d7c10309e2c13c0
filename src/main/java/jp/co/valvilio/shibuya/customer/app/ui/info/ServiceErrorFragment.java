/*
 * Shows a full-screen error page whose three text lines and button label come from the argument
 * bundle, and picks what the single button does by matching its label against known string
 * resources. Some first-line texts also send a named error event to the app tracker. The host must
 * be a BaseActivity. The dismiss listener is taken from the host activity and replaced by the
 * target fragment when that fragment implements the interface. The refresh button retries or just
 * dismisses depending on whether pending requests were passed in at creation.
 */
package jp.co.valvilio.shibuya.customer.app.ui.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;

public class ServiceErrorFragment extends BaseFragment {

    private ServiceErrorDismissListener dismissListener;
    private BaseActivity baseActivity;

    /**
     * Passes null requests, so a refresh button built this way only dismisses and never retries.
     */
    public static ServiceErrorFragment newInstance(final Bundle arguments) {
        return newInstanceWithRequests(arguments, null);
    }

    public static ServiceErrorFragment newInstanceWithRequests(final Bundle arguments,
            final ArrayList<Request> requests) {
        final ServiceErrorFragment fragment = new ServiceErrorFragment();
        fragment.setArguments(arguments);
        // The requests travel on the inherited field, not in the argument bundle; their presence
        // alone decides retry versus dismiss in the refresh handler.
        fragment.requests = requests;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_error, container, false);
        ((TextView)rootView.findViewById(R.id.line1)).setText(
                this.getArguments().getString("arg.line1"));
        ((TextView)rootView.findViewById(R.id.line2)).setText(
                this.getArguments().getString("arg.line2"));

        final TextView line3View = ((TextView)rootView.findViewById(R.id.line3));
        // An empty or missing third line is hidden with GONE, so it takes no space instead of
        // leaving a blank row.
        if (!TextUtils.isEmpty(this.getArguments().getString("arg.line3"))) {
            line3View.setVisibility(View.VISIBLE);
            line3View.setText(this.getArguments().getString("arg.line3"));
        } else {
            line3View.setVisibility(View.GONE);
        }

        // The label also selects the click behaviour below; the four checks compare against
        // resource strings, and a label matching none of them leaves the button with no listener.
        final String button = this.getArguments().getString("arg.button");
        ((TextView)rootView.findViewById(R.id.go_to_button)).setText(button);

        // Arguments must contain "arg.line1", because equals is called on it directly and a null
        // value would throw.
        if (this.getArguments().getString("arg.line1").equals(
                this.getString(R.string.invalid_cart1))) {
            App.getInstance().getTracker().trackError("invalid cart");
        }

        if (this.getArguments().getString("arg.line1").equals(
                this.getString(R.string.service_down1))) {
            App.getInstance().getTracker().trackError("closed");
        }

        if (this.getArguments().getString("arg.line1").equals(
                this.getString(R.string.full_queue_1))) {
            App.getInstance().getTracker().trackError("crowded");
        }

        if (button.equals(this.getString(R.string.refresh_button))) {

            rootView.findViewById(R.id.go_to_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (dismissListener != null) {
                        // With requests the activity's retry runs first and then the listener's
                        // onRetry; without them only onDismiss is called. The loading overlay is
                        // hidden in both cases, and also when no listener is set.
                        if (ServiceErrorFragment.this.requests != null) {
                            ServiceErrorFragment.this.activity.onNoInternetRetry();
                            dismissListener.onRetry();
                        } else {
                            dismissListener.onDismiss();
                        }
                    }

                    baseActivity.hideLoadingOverlay();
                }
            });
        }
        if (button.equals(this.getString(R.string.go_to_shopping))) {

            rootView.findViewById(R.id.go_to_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intent = new Intent(baseActivity, MerchantsActivity.class);
                    // The flag marks the merchants screen as one the user may exit the app from;
                    // the current screen is finished so back does not return to this error.
                    intent.putExtra("isAppExitable", true);
                    ServiceErrorFragment.this.startActivity(intent);
                    baseActivity.finish();
                }
            });
        }

        if (button.equals(this.getString(R.string.go_to_settings))) {

            rootView.findViewById(R.id.go_to_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // Opens the system location settings; NO_HISTORY keeps that screen off the
                    // back stack once the user leaves it.
                    final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.putExtra("isAppExitable", true);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    ServiceErrorFragment.this.startActivity(intent);
                    baseActivity.finish();
                }
            });
        }


        if (button.equals(this.getString(R.string.go_to_cart))) {

            rootView.findViewById(R.id.go_to_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intent = new Intent(baseActivity, AddToCartActivity.class);
                    // The extra asks the cart screen to open in browsing mode before this screen
                    // finishes.
                    intent.putExtra("open_browsing", true);
                    ServiceErrorFragment.this.startActivity(intent);
                    baseActivity.finish();
                }
            });
        }

        return rootView;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A failed cast is rethrown with a message naming the host, so a wrong host fails as soon
        // as the fragment attaches.
        try {
            this.baseActivity = (BaseActivity)activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must extend BaseActivity");
        }

        if (activity != null) {
            this.dismissListener = (ServiceErrorDismissListener)activity;
        }

        // A target fragment that implements the listener takes priority over the activity assigned
        // just above.
        final Fragment target = this.getTargetFragment();
        if (target instanceof ServiceErrorDismissListener) {
            this.dismissListener = (ServiceErrorDismissListener)target;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Do not hold on to a stale Activity reference
        this.baseActivity = null;
    }

    /**
     * Callbacks from the refresh button: onRetry when pending requests were supplied, onDismiss
     * otherwise.
     */
    public interface ServiceErrorDismissListener {

        void onRetry();

        void onDismiss();
    }
}
