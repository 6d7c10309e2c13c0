/*
 * Hosts one web page fragment under a back-only action bar and decides where Back leads. onCreate
 * reads the target URL and title from the launching intent and passes them to the fragment. When
 * the URL equals the stored checkout URL, it also passes the checkout post data. After recreation
 * it reuses the existing fragment tagged "webview". Fingerprint dialog results reach this activity
 * through the library callback and are relayed to the fragment that registered through
 * setFingerprintFragmentListener, so that fragment must attach before any dialog reports.
 */
package jp.co.valvilio.shibuya.customer.app.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;

import jp.co.valvilio.sdtd.user.ui.FingerprintVerificationDialog;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.common.dialog.SimpleAlertDialog;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutResultActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class WebViewActivity extends BaseActivity
        implements FingerprintVerificationDialog.FingerprintVerificationCallback,
        SimpleAlertDialog.OnAlertDialogListener {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    private DialogFragment alertDialog;

    /**
     * Implemented by the fragment shown here; each fingerprint outcome from the dialog is turned
     * into one of these four calls.
     */
    public interface FingerprintDialogListener {
        void onFingerprintVerified();
        void onFingerprintFallback();
        void onFingerprintCancelled();
        void onFingerprintError();
    }

    private FingerprintDialogListener fingerprintListener;
    private String webUrl;
    private String webTitle;
    private boolean navigateToMerchants = false;

    /**
     * Called from the fragment's onAttach; the relay methods below call this listener directly, so
     * it must be set before the fingerprint dialog reports anything.
     */
    public void setFingerprintFragmentListener(FingerprintDialogListener listener) {
        this.fingerprintListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);

        // Whether going back should return to the "Merchants" screen
        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);

        // Must run before the fragment arguments are built, because bindActionBarViews is what
        // fills webTitle from the intent; otherwise the fragment would receive a null title.
        bindActionBarViews();

        webUrl = getIntent().getStringExtra("web_url");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // After a configuration change the fragment manager restores the tagged fragment, so it is
        // only shown again rather than added a second time with fresh arguments.
        WebViewFragment webViewFragment = (WebViewFragment) fragmentManager.findFragmentByTag("webview");
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("web_url", webUrl);
            args.putString("web_title", webTitle);

            // The post data and signature are copied only for an exact match with the trimmed
            // stored checkout URL; any other page is loaded with a plain GET in the fragment.
            if (PreferenceUtils.getCheckoutUrl(this).trim().equals(webUrl)) {
                // Pass the checkout data and its signature on to the fragment
                String checkoutData = getIntent().getStringExtra("postdata");
                String signedData = getIntent().getStringExtra("signed_data");

                args.putString("postdata", checkoutData);
                args.putString("signed_data", signedData);
            }

            webViewFragment.setArguments(args);
            transaction.add(R.id.fragment_holder, webViewFragment, "webview");
        } else {
            transaction.show(webViewFragment);
        }
        // Allowing state loss lets the commit go ahead even if the activity state has already been
        // saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        lockDrawer();

        hamburgerButton.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);
        cartCount.setVisibility(View.GONE);

        // An empty or missing title keeps the default title text; the fragment then fills it from
        // the page title once loading finishes.
        webTitle = getIntent().getStringExtra("web_title");
        activeOrderIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(webTitle)) {
            titleView.setText(webTitle);
        }
    }

    /**
     * Back has three exits. From the checkout page it always opens the result screen with "check"
     * and closes this activity. From other pages it jumps to the merchants screen when the intent
     * flag is set, or else performs the normal back and reports RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        // Leaving the checkout page opens the checkout result screen
        if (!webUrl.equalsIgnoreCase(PreferenceUtils.getCheckoutUrl(this).trim())) {
            if (navigateToMerchants) {
                AppController.getInstance().openMerchantsScreen(this);
            } else {
                super.onBackPressed();
                setResult(RESULT_CANCELED);
            }
        } else {
            Intent intent = new Intent(this, CheckoutResultActivity.class);
            intent.putExtra("result", "check");
            startActivity(intent);
            finish();
        }
    }

    //region FingerprintVerificationCallback Methods
    @Override
    public final void onSuccess() {
            fingerprintListener.onFingerprintVerified();
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onVerificationCancelled() {
        fingerprintListener.onFingerprintCancelled();
    }

    /**
     * The fragment is told first so it marks auto login as done; only a Volley AuthFailureError
     * also shows an alert, which is closed by its button.
     */
    @Override
    public final void onError(Exception e) {
        fingerprintListener.onFingerprintError();
        if (e instanceof AuthFailureError) {
            alertDialog = new SimpleAlertDialog.Builder(getString(R.string.username_password_changed),
                    getString(R.string.feedback_error_btn)).build();
            alertDialog.show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public final void onUsePasswordRequested() {
        fingerprintListener.onFingerprintFallback();
    }
    //endregion

    @Override
    public final void onPositiveClick() {
        // alertDialog is only assigned in onError, so this click always comes from that alert.
        alertDialog.dismiss();
    }

    @Override
    public final void onNegativeClick() {

    }
}
