/*
 * Resolves the outcome of a checkout. The "result" intent extra selects a path: "success" sets a
 * flag and falls through to "check", and "fail" just finishes. Both success and check fetch the
 * order details for the stored cart ID. onResponse tracks the purchase using the locally stored
 * products. It then shows CheckoutCompleteSuccessFragment on success, or else a duplicate-order
 * dialog whose confirmation shows the same fragment with the saved response. Request errors go to
 * errorHandler, and logging in fetches the details again.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.utils.AnimationUtility;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class CheckoutResultActivity extends BaseActivity implements
        Response.ErrorListener, Response.Listener<GetOrderDetailsResponse>,
        DuplicateOrderMessageDialog.DuplicateDialogDismissListener, LoginStatusChangedListener {

    /**
     * We determine initially whether we should fire the CheckoutComplete page or Payment error dialog
     */
    private boolean successResult;

    /**
     * Set in onResponse. The duplicate-order dialog is shown only after it is set, so its
     * confirmation always has a response to show.
     */
    private GetOrderDetailsResponse orderResponse;

  @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_checkout_result);
        super.onCreate(savedInstanceState);
        DataBaseHelper.init(this);
        bindActionBarViews();
        /*
         * According to the string in result we determine and redirect the page
         */
        String result = getIntent().getExtras().getString("result");
        switch (result) {
            case "success": {
                // There is no break on purpose. Execution falls into "check", so success and check
                // issue the same request and differ only in this flag.
                successResult = true;
            }
            case "check": {
                showProgress();
                addCartRequest();
                break;
            }
            case "fail": {
                finish();
                break;
            }
        }
    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void bindActionBarViews() {
        super.bindActionBarViews();
        lockDrawer();
        findViewById(R.id.bar_action).setVisibility(View.GONE);
    }

    private void showSuccessFragment(GetOrderDetailsResponse orderResponse) {
        // Uses isDestroyed on API 17 and above and isFinishing below that. This stops a fragment
        // transaction on a dead activity.
        if (CommonUtils.getDeviceVersion() >= 17 ? !isDestroyed() : !isFinishing()) {
            AnimationUtility.slideInView(this, findViewById(R.id.fragment_checkout));
            Bundle arguments = new Bundle();

            arguments.putParcelable("order_response_data", orderResponse);

            CheckoutCompleteSuccessFragment fragment = CheckoutCompleteSuccessFragment
                    .newInstance(arguments);

            // Allows state loss because the network response can arrive after the activity's state
            // has been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_checkout, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Requests the order details of the current cart from the server.
     */
    private void addCartRequest() {

        // The request is tracked in pendingRequests, and onResponse prunes it with
        // removeFinishedRequests.
        pendingRequests.add(shibuyaManager.getOrderDetails(this, this, PreferenceUtils.getCartID(this)));

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        errorHandler.handleError(volleyError);
    }

    @Override
    public void onDuplicateOrderDialogConfirmed() {
        showSuccessFragment(orderResponse);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onRetry() {
        // Only shows the progress indicator again. No request is reissued here.
        showProgress();
    }

/**
 * Handles the order details received from the server.
 */
    @Override
    public void onResponse(GetOrderDetailsResponse response) {
        removeFinishedRequests();
        hideProgress();
        // A null response or a finishing activity ends the screen without tracking.
        if (response == null || isFinishing()) {
            finish();
            return;
        }
        orderResponse = response;
        // Send additional products purchased here
        StringBuilder productSummary = new StringBuilder("");
        for(ProductInfo pInfo : DataBaseQuery.getAllProducts()){
            int productQuantity = pInfo.getQuantity();
            if (!TextUtils.isEmpty(productSummary)) {
                productSummary.append("|");
            }
            productSummary.append(pInfo.getCategoryID()).append(";")
                    .append(pInfo.getSku()).append(";").append(pInfo.getQuantity()).append(";")
                    .append(pInfo.getProductPrice() * productQuantity);
        }
        App.getInstance().getTracker().trackCheckout(PreferenceUtils.getDeliveryMethod(this),
                productSummary.toString(),response.getOrderNumber());
        if (successResult) {
            showSuccessFragment(response);
        }
        else if ((CommonUtils.getDeviceVersion() < 17 || !isDestroyed()) && !isFinishing()) {
            DuplicateOrderMessageDialog.newInstance().show(getSupportFragmentManager(), "dialog.duplicate");
        }
    }

    @Override
    public void onLoginStatusChanged(boolean loggedIn, String email) {
        // A logout does nothing. Only a login repeats the order-details request.
        if (loggedIn) {
            showProgress();
            addCartRequest();
        }
    }

}
