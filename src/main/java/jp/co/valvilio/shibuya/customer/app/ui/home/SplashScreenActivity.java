/*
 * Serves as the launch screen: it loads startup configuration through a chain of network calls and
 * then sends the user onward. onCreate reads the launch extras, resets several per-launch
 * preferences, stores a user-agent string and the device width, and reports app start and locale
 * changes to the tracker. onStart begins the chain, fetching a logged-in user's active orders
 * first and then the map JSON, operation hours and delivery options. onResponse requests each step
 * when the previous response arrives. The delivery options response chooses the destination
 * (tutorial, order details, deep link or merchants) and finishes the activity. Errors go to
 * errorHandler, and its dismiss callback restarts the chain at the map JSON.
 */
package jp.co.valvilio.shibuya.customer.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import javax.inject.Inject;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingManager;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.controllers.cart.CartController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.tutorial.FirstLaunchActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.OrderManager;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;
import jp.co.valvilio.shibuya.customer.app.utils.TrackingHelper;
import jp.co.valvilio.shibuya.customer.app.utils.TrackingHelper.AppStartAction;
import jp.co.valvilio.shibuya.customer.app.utils.TrackingHelper.LocaleChangeAction;

public class SplashScreenActivity extends BaseActivity implements Response.ErrorListener,
        Response.Listener {

    @Inject
    LoginService loginService;

    /**
     * Set by SplashScreenActivity$$InjectAdapter, which writes to this field by name.
     */
    @Inject
    ShibuyaManager shibuyaManager5;

    /**
     * The same object as this. It is passed to AppController when a deep link is handled.
     */
    private Context context;

    private String cartId;

    private boolean navigateToMerchants;

    /**
     * True whenever the intent has a "cartID" key. That alone sends routing to order details, even
     * with no active orders.
     */
    private boolean hasCartId;
    /**
     * Ensures that only the first delivery-options response in the order-details branch starts a
     * screen or handles a deep link.
     */
    private boolean hasRedirected;

    public SplashScreenActivity() {
        navigateToMerchants = false;
        this.hasRedirected = false;
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this line comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);
        super.onCreate(savedInstanceState);
        bindActionBarViews();
        lockDrawer();

        // A missing extra counts as false, so a plain launch flags the app as launching, while a
        // return to the merchants screen does not.
        navigateToMerchants = getIntent().getBooleanExtra(
                "IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
        if (!navigateToMerchants) {
            AppController.getInstance().setIsAppLaunch(true);
        }

        if (getIntent().hasExtra("cartID")) {
            cartId = getIntent().getStringExtra("cartID");
            hasCartId = true;
        }

        PreferenceUtils.setAppVersionName(this);
        PreferenceUtils.setAddressBookUsed(this, false);
        PreferenceUtils.setSelectedContactId(this, 0l);
        PreferenceUtils.setUserAgent(this, null);

        TrackingHelper tracker = App.getInstance().getTracker();
        StringBuilder userAgentInfo = new StringBuilder();
        if (TextUtils.isEmpty(PreferenceUtils.getUserAgent(this))) {
            // The WebView is created only to read the platform's default user agent. The stored
            // result has the form "<WebView agent> rakubinApp-<package>/<appVersion>".
            WebView web = new WebView(this);
            userAgentInfo.append(web.getSettings().getUserAgentString())
                    .append(" rakubinApp").append("-")
                    .append(tracker.context.getPackageName()).append("/")
                    .append(tracker.appVersion);
            PreferenceUtils.setUserAgent(this, userAgentInfo.toString());
        } else {
            userAgentInfo = new StringBuilder(
                    PreferenceUtils.getUserAgent(this));
        }

        // AppStartAction is submitted to the tracker's executor rather than run inline in
        // onCreate.
        tracker.executor.submit(new AppStartAction(tracker));

        PreferenceUtils.setSelectedMethod(this, -1);
        // widthPixels is the width for the current orientation at launch.
        storeDeviceWidth();

        checkforChangeInLocale();

    }

    @Override
    protected void onStart() {
        super.onStart();
        App.getInstance().setForeGroundActivityCtx(this);
        // PING
        RakubinPingManager.INSTANCE.pingService = null;
        // REDIRECTION
        if (LoginManager.instance.getLoginService().isLoggedIn()) {
            // This activity is both the listener and the error listener, so the result comes back
            // to onResponse as GetOrderDetailsResponse[].
            pendingRequests.add(shibuyaManager5.getActiveOrderHistory(this, this));
        } else {
            requestShibuyaMapJson();
        }
    }

    /**
     * binds Action bar views
     */
    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();

        // Hides the action bar so the splash shows only its own layout.
        findViewById(R.id.bar_action).setVisibility(View.GONE);
    }

    /**
     * Stores the device width in pixels
     */
    private void storeDeviceWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        PreferenceUtils.setDeviceWidth(this, width);
    }

    /**
     * Re-enters the chain at the map JSON step and skips the order history.
     */
    public final void loadData() {
        requestShibuyaMapJson();
    }

    private void requestShibuyaMapJson() {
        pendingRequests.add(shibuyaManager5.getShibuyaMapJson(this, this));
    }

    public final void onRequestFinished() {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Failures are not retried here; they are left to errorHandler, which calls back through
        // onRetry or onDismiss.
        errorHandler.handleError(error);

    }

    public final void onRequestStarted() {

    }

    @Override
    public final void onRetry() {
        // Only shows the progress indicator again; this method does not re-send any request.
        showProgress();
    }

    @Override
    public final void onDismiss() {
        // Without requests to retry, the chain starts again from the map JSON request.
        loadData();
    }

    @Override
    public final void onResponse(Object responseObject) {

        // Dispatches on the runtime type of the response. Each branch stores one step's data, and
        // every branch except the last requests the next step. For a logged-in user the order is
        // orders, map JSON, operation hours, then delivery options.
        if (responseObject instanceof GetOrderDetailsResponse[]) {
            GetOrderDetailsResponse[] orders = (GetOrderDetailsResponse[]) responseObject;

            // Active orders are stored only when at least one order is in progress;
            // hasActiveOrders is consulted later when routing.
            if (OrderManager.INSTANCE.hasInProgressOrders(orders)) {
                OrderManager.INSTANCE.setActiveOrders(orders);
                pendingRequests.add(shibuyaManager5
                        .getAllOrderHistory(this, this));
            }

            if (OrderManager.INSTANCE.hasDeliveredOrder(orders)) {
                OrderManager.INSTANCE.setDeliveredOrders(orders);
            }
            // The map JSON is requested whatever the orders contained, so the chain always
            // continues.
            requestShibuyaMapJson();
        } else if (responseObject instanceof ShibuyaMapJsonResponse) {

            ShibuyaMapJsonResponse response = (ShibuyaMapJsonResponse) responseObject;
            AddressController.getInstance().setDeliveryArea(
                    response.getDeliverableArea());
            // The default address item is built from the response's default address text and
            // coordinates, with no contact and an id of 0.
            AddressController
                    .getInstance()
                    .setDefaultAddressItem(
                            new AddressItem(false, response
                                    .getmDefaultAddress(), null, 0L, response
                                    .getDefaultLatitude().doubleValue(), response
                                    .getDefaultLongitude().doubleValue()));
            // The zip code is pulled from the default address text.
            PreferenceUtils.setMOSAddressZipcode(this, CommonUtils
                    .getZipCodeFromAddress(response.getmDefaultAddress()));
            // The checkout URL prefixes and URLs are only saved here, for screens that read them
            // later.
            PreferenceUtils.setCheckoutSuccessUrlPrefix(this,
                    response.getmCheckoutSuccessUrlPrefix());
            PreferenceUtils.setCheckoutOrderDispatchUrlPrefix(this,
                    response.getmCheckcoutOrderDispatchUrlPrefix());
            PreferenceUtils.setCheckoutLoginUrlPrefix(this,
                    response.getmCheckoutLoginUrlPrefix());
            PreferenceUtils.setCheckoutUrl(this, response.getmCheckoutUrl());
            PreferenceUtils.setCheckoutFailedUrl(this,
                    response.getmCheckoutFailedUrl());
            // Next step in the chain: operation hours.
            pendingRequests.add(shibuyaManager5.getOperationHours(this, this));

        } else if (responseObject instanceof OperationHourResponse) {

            OperationHourResponse response = (OperationHourResponse) responseObject;
            // The minimum order amount comes from the operation-hours response.
            CartController.getInstance().setMinimumOrderAmount(
                    response.getmMinimumOrderAmount());

            // Last request in the chain; its response selects the next screen.
            pendingRequests
                    .add(shibuyaManager5.getDeliveryOptions(this, this));

        } else if (responseObject instanceof DeliveryOptionResponse[]) {

            DeliveryOptionResponse[] response = (DeliveryOptionResponse[]) responseObject;

            CartController.getInstance().setFreeShippingAmount(response);

            // Routing priority: the tutorial or unaccepted terms come first, then active orders or
            // a cartID, then a deep link, then merchants. For example, with terms agreed, the
            // tutorial already shown, no active orders and no cartID, a non-deep-link launch opens
            // MerchantsActivity.
            if (PreferenceUtils.getAppTutorialNotShownStatus(this)
                    || !PreferenceUtils.getTermsAndConditionsAgreed(this)) {
                Intent intent = new Intent(SplashScreenActivity.this,
                        FirstLaunchActivity.class);
                // The launch URI is forwarded with ACTION_VIEW so the first-launch screen receives
                // the same link.
                if (getIntent() != null) {
                    intent.setData(getIntent().getData());
                    intent.setAction(Intent.ACTION_VIEW);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("is_first_launch", true);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_slide_up_in,
                        R.anim.activity_slide_up_out);
            } else if (OrderManager.INSTANCE.hasActiveOrders() || hasCartId) {
                Intent intent = new Intent(SplashScreenActivity.this,
                        ActiveOrderDetailsActivity.class);
                // Clearing the task removes the back stack, so pressing back on order details does
                // not return to older screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("is_start", true);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN",
                        navigateToMerchants);
                // The cart id is forwarded only when the launch intent carried one.
                if (hasCartId) {
                    intent.putExtra("cartID", cartId);

                }
                if (!hasRedirected) {
                    hasRedirected = true;
                    AppController appController = AppController.getInstance();
                    // A deep link takes precedence over the prepared order-details intent.
                    if (appController.isAppDeepLink(getIntent())) {
                        AppController.getInstance().handleDeepLink(context,
                                getIntent());
                    } else {
                        startActivity(intent);
                    }
                }

                // The transition is overridden even when hasRedirected blocked a new start.
                overridePendingTransition(R.anim.activity_slide_up_in,
                        R.anim.activity_slide_up_out);
            } else {
                Intent intent = null;
                AppController appController = AppController.getInstance();
                // When the intent is a deep link, AppController handles it and no intent is
                // started from here.
                if (appController.isAppDeepLink(getIntent())) {
                    AppController.getInstance().handleDeepLink(context,
                            getIntent());
                } else {
                    intent = new Intent(SplashScreenActivity.this,
                            MerchantsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("is_start", true);
                    startActivity(intent);
                }

            }
            // Every delivery-options response ends the splash, so it does not stay on the back
            // stack under the next screen.
            finish();

        }
    }


    private void checkforChangeInLocale() {
        String currentLocale = CommonUtils.getLocaleCode(context);
        String preferredLocale = PreferenceUtils.getLocale(this);
        // A null stored locale, as on a first run, counts as a change. The comparison ignores
        // case, so a stored "en" matches a current "EN".
        if (preferredLocale == null || !preferredLocale.equalsIgnoreCase(currentLocale)) {
            PreferenceUtils.setLocale(this, currentLocale);
            TrackingHelper tracker = App.getInstance().getTracker();
            // The locale is saved before the change is reported, so the same locale is not
            // reported on the next launch.
            tracker.executor.submit(new LocaleChangeAction(tracker, currentLocale));
        }

    }

}
