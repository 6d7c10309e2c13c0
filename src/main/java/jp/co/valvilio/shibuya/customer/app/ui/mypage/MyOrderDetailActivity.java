/*
 * Shows one finished or cancelled order. The order passed in the launching intent is drawn into a
 * header, a list of item rows and a totals footer. Pull to refresh or a dialog dismissal fetches
 * it again by cart id and redraws it. The order request and the warehouse request sent from
 * onCreate both answer through the same onResponse, which tells them apart by runtime type. The
 * first warehouse's help desk number is bound to the phone icon, whose dialog is kept in
 * callSupportDialog so the CALL_PHONE permission result can dial that number.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.LineItemResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.WareHouseResponse;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.CallSupportCenterDialog;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.OrderManager;

/**
 * This class provides method to show order details
 */
public class MyOrderDetailActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {

    /** Linear layout which contains order details **/
    private LinearLayout itemsLayout;

    /**
     * Order on screen; first read from the intent extra, then replaced by each order-details
     * response, and its cart id keys every re-fetch.
     */
    private GetOrderDetailsResponse orderDetails;
    
    /** Linear layout which contains footer information of Order detail screen **/
    private ViewGroup footerView;
    
    /** Pull to Refresh for order details screen **/
    private PtrFrameLayout ptrFrame;
    
    /** TextViews of the header and footer */
    private TextView statusText, headerCancelledDateText, subTotalText, totalPriceText, 
        deliveryFeeText, cancelledDateText, purchaseDateText, orderNumberText;
    
    /** View of orderInfo Layout */
    private View orderInfoLayout;

    /**
     * Dialog opened by the phone icon; null until the first tap, and read again in
     * onRequestPermissionsResult for the number to dial.
     */
    CallSupportCenterDialog callSupportDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
        bindActionBarViews();
        DataBaseHelper.init(this);
        // The warehouse request goes out before anything else, and only its answer gives the phone
        // icon a click listener.
        requestWarehouses();

        itemsLayout = findViewById(R.id.order_detail_ListID);
        ptrFrame = findViewById(R.id.material_style_ptr_frame);
        // The footer is inflated without a parent and kept, so that setPastOrderInfo can append
        // this same instance after the item rows on every redraw.
        footerView = (ViewGroup) getLayoutInflater().inflate(R.layout.order_detail_footer, null, false);
        subTotalText = footerView.findViewById(R.id.text_sub_total);
        totalPriceText = footerView.findViewById(R.id.CheckoutTotalPrice);
        deliveryFeeText = footerView.findViewById(R.id.deliveryFeesValue);
        cancelledDateText = findViewById(R.id.text_cancelled_date);
        headerCancelledDateText= findViewById(R.id.header_cancled_date);
        purchaseDateText = findViewById(R.id.header_purchase_date);
        orderNumberText = findViewById(R.id.header_order_number);
        statusText = findViewById(R.id.detail_order_status);
        orderInfoLayout = findViewById(R.id.layout_detail_order_info);

        final MaterialHeader header = new MaterialHeader(MyOrderDetailActivity.this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header is full width at its natural
        // height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(ptrFrame);
        // The spinner stays at least 1000 ms even if the response comes sooner, and the header
        // then takes 1500 ms to close.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The fetch is posted 10 ms later on the frame's queue instead of running inside
                // the callback; refreshComplete in onResponse or onErrorResponse closes the header
                // again.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestCartDetails();
                    }
                }, 10);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content cannot scroll further up, so a pull in
                // the middle of the list scrolls it instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        orderDetails = getIntent().getParcelableExtra("past_order_details");
        setPastOrderInfo();
    }

    /**
     * The request is kept in pendingRequests, which onResponse prunes with removeFinishedRequests.
     */
    private void requestWarehouses() {
        pendingRequests.add(shibuyaManager.getWareHouses(this, this));
    }

    /**
     * Turns the bar into a modal header: back, hamburger and cart badge are hidden and the drawer
     * is locked. It shows a phone icon, wired later by the warehouse response, and a close icon.
     */
    @Override
    public final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.GONE);
        lockDrawer();
        hamburgerButton.setVisibility(View.GONE);
        firstIcon.setVisibility(View.VISIBLE);
        firstIcon.setImageResource(R.drawable.icon_phone_circle);
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setImageResource(R.drawable.icon_close);
        cartCount.setVisibility(View.GONE);
        titleView.setText(getString(R.string.order_detail_title));
        secondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close works the same way as onBackPressed: the activity finishes with no enter
                // animation and a slide-down exit.
                finish();
                overridePendingTransition(0, R.anim.activity_slide_down_out);
            }
        });
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Any failed request, order or warehouse, closes the refresh header before the shared
        // error handler runs.
        ptrFrame.refreshComplete();
        errorHandler.handleError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // Finished requests are pruned and the header is closed before the type check, so both
        // kinds of answer do this.
        removeFinishedRequests();
        // Stop refresh
        ptrFrame.refreshComplete();
        if (response != null) {
            if (response instanceof GetOrderDetailsResponse) {
                orderDetails = (GetOrderDetailsResponse) response;
                // Old rows and the footer must go before the redraw, because setPastOrderInfo
                // re-adds the same footerView, and adding a view that still has a parent throws
                // IllegalStateException.
                itemsLayout.removeAllViews();
                setPastOrderInfo();
            }
            if (response instanceof WareHouseResponse[] && ((WareHouseResponse[]) response).length > 0) {
                // Only the first warehouse gives the help desk number; an empty array leaves the
                // phone icon without a listener.
                final String helpDeskNumber = ((WareHouseResponse[]) response)[0].getmHelpDeskNumber();
                firstIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("arg.number", helpDeskNumber);
                        callSupportDialog = CallSupportCenterDialog.newInstance(bundle);
                        callSupportDialog.show(getSupportFragmentManager(), "dialog.call");
                    }
                });
            }
        }
    }
    /**
     * Fetches the order on screen again by its cart id. It relies on orderDetails having been set
     * in onCreate, and the answer redraws the screen in onResponse.
     */
    final void requestCartDetails() {
        pendingRequests.add(shibuyaManager.getOrderDetails(this, this, orderDetails.getCartId()));
    }
    /**
     * Fills the header, item rows and footer from orderDetails and appends them to itemsLayout. It
     * does not clear the layout first, so any caller other than onCreate must remove the old views
     * before calling it.
     */
    private void setPastOrderInfo() {
        // Order status 8 means the order was cancelled
        if (orderDetails.getOrderStatus() == 8) {
            statusText.setText(getResources().getString(R.string.delivery_has_cancelled));
            orderInfoLayout.setBackgroundColor(getResources().getColor(R.color.dark_gray));
            cancelledDateText.setVisibility(View.INVISIBLE);
            headerCancelledDateText.setText(getString(R.string.cancel_order));
        } else {
            // For any status other than 8, the header date slot shows the delivery time and the
            // lower label is shown, reading as delivered, on the red background.
            statusText.setText(getResources().getString(R.string.delivery_has_done));
            cancelledDateText.setVisibility(View.VISIBLE);
            cancelledDateText.setText(getResources().getString(R.string.delivered_order));
            headerCancelledDateText.setText(CommonUtils.formatDateWithWeekdayTime(orderDetails.getDeliveredDatetime()));
            orderInfoLayout.setBackgroundColor(getResources().getColor(R.color.rakuten_red));
        }
        purchaseDateText.setText(CommonUtils.formatDateWithWeekdayTime(orderDetails.getOrderDateTime()));
        orderNumberText.setText(orderDetails.getOrderNumber());
        // The subtotal is summed from the line items by OrderManager, while the total is the
        // server's grand total; both go through formatNumberWithCommas and the yen_format pattern.
        subTotalText.setText(String.format(getString(R.string.yen_format), CommonUtils.formatNumberWithCommas(String.valueOf(OrderManager.calculateTotalPrice(orderDetails.getmItems())))));
        totalPriceText.setText(String.format(getString(R.string.yen_format), CommonUtils.formatNumberWithCommas(String.valueOf(orderDetails.getGrandTotal()))));
        deliveryFeeText.setText(String.format(getString(R.string.yen_format), String.valueOf(orderDetails.getDeliveryCharges())));
        for (LineItemResponse lineItem : orderDetails.getmItems()) {
            // One row is inflated per line item, showing its name, amount and quantity, with its
            // image loaded by ImageLoader into productImage using the shared default display
            // options.
            View itemLayout = View.inflate(MyOrderDetailActivity.this, R.layout.adapter_checkout_listview_general_info, null);
            ((TextView) itemLayout.findViewById(R.id.text_item)).setText(lineItem.getmProductName());
            ((TextView) itemLayout.findViewById(R.id.text_unit)).setText(String.format(getString(R.string.yen_format), CommonUtils.formatNumberWithCommas(String.valueOf(lineItem.getmAmount()))));
            ((TextView) itemLayout.findViewById(R.id.text_number_of_product)).setText(String.valueOf(lineItem.getmQuantity()));
            ImageView productImage = itemLayout.findViewById(R.id.productImage);
            ImageLoader.getInstance().displayImage(lineItem.getmImage_URL(), productImage,
                    CommonUtils.getDefaultDisplayOptions());
            itemsLayout.addView(itemLayout);
        }
        // The footer goes last, so the totals come after the item rows.
        itemsLayout.addView(footerView);
    }

    @Override
    public void onBackPressed() {
        // Leaves with the same slide-down exit as the close icon instead of the default
        // transition.
        finish();
        overridePendingTransition(0, R.anim.activity_slide_down_out);
    }

    @Override
    public final void onDismiss() {
        // Every dismissal callback reloads the order from the server.
        requestCartDetails();
    }

    @Override
    public final void onRetry() {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 answers the CALL_PHONE request from onNavigationHook. Code 103 expects two
        // grants, then shows the login fragment or starts auth depending on
        // contactsPermissionPending. Any other code goes to BaseActivity.
        if (requestCode == 100) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Dials only when the dialog holds a non-empty number. ACTION_CALL places the call
                // directly, and a SecurityException is printed instead of crashing the screen.
                if (callSupportDialog.getmHelpdeskNumber() != null && !callSupportDialog.getmHelpdeskNumber().isEmpty()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callSupportDialog.getmHelpdeskNumber())));
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 103) {
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (contactsPermissionPending) {
                    showLoginFragment();
                } else {
                    startAuth();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Asks for CALL_PHONE with request code 100; once it is granted, the call is placed in
     * onRequestPermissionsResult.
     */
    @Override
    public final void onNavigationHook() {
        ActivityCompat.requestPermissions(MyOrderDetailActivity.this, new String[]{
                Manifest.permission.CALL_PHONE}, 100);
    }
}
