/*
 * Shows in-progress orders as swipeable pages, or an empty state when there are none. At creation
 * it uses orders OrderManager.INSTANCE already holds; otherwise it fetches them when logged in, or
 * starts login and fetches in onLoginStatusChanged. A fetch chains two requests, active-order
 * history and then all-order history. Each response is stored in OrderManager before setAdapter
 * rebuilds the pager from it. A cartID extra, at launch or through onNewIntent, moves the pager to
 * that order or shows a not-found dialog. The phone icon opens CallConfirmDialog, and a missing
 * CALL_PHONE grant comes back through onNavigationHook and onRequestPermissionsResult.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.viewpagerindicator.CirclePageIndicator;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.ActiveOrderDetailsPageAdapter;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.utils.AppExitHandler;
import jp.co.valvilio.shibuya.customer.app.utils.OrderManager;

public class ActiveOrderDetailsActivity extends BaseActivity implements
        Response.ErrorListener,Response.Listener<GetOrderDetailsResponse[]>,
              LoginStatusChangedListener{

    private CirclePageIndicator pageIndicator;
    private LinearLayout noActiveOrdersLayout;
    private RelativeLayout activeOrderLayout;
    private RelativeLayout moreOrdersLayout;
    private ViewPager viewPager;

    /**
     * True from loadActiveOrders until the first response arrives. That response clears it and
     * chains the all-order-history request, so the second response does not chain again.
     */
    private boolean pendingFetch;
    private CallConfirmDialog callConfirmDialog;
    /**
     * Number dialled by the permission callback for request code 100; only
     * setCallIconClickListener assigns it.
     */
    private String phoneNumber;
    /**
     * Cart id of the order to bring into view: read from the "cartID" extra at creation and
     * replaced in onNewIntent.
     */
    private String cartId;
    /**
     * Read from the launch intent; when true, back press opens the merchants screen through
     * AppController.
     */
    private boolean navigateToMerchants = false;
    private ActiveOrderDetailsPageAdapter pageAdapter;

    @Override
    public final void onResponse(GetOrderDetailsResponse[] responses) {
        removeFinishedRequests();
        if (pendingFetch) {
            pendingFetch = false;
            // Second stage of a fetch: the all-order-history request uses the same listeners, so
            // onResponse runs again with pendingFetch already false.
            pendingRequests.add(shibuyaManager.getAllOrderHistory(this, this));
        }
        // Responses containing an in-progress order replace the active list, others go to the
        // delivered list. Either way setAdapter then shows whatever active orders OrderManager
        // holds, which may mean the empty state.
        if (OrderManager.hasInProgressOrders(responses)) {
            OrderManager.INSTANCE.setActiveOrders(responses);
            setAdapter();
            hideProgress();
        } else {
            OrderManager.INSTANCE.setDeliveredOrders(responses);
            setAdapter();
            hideProgress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_active_order_detail);
        super.onCreate(savedInstanceState);
        DataBaseHelper.init(this);
        bindActionBarViews();
        lockDrawer();
        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);

        viewPager = (ViewPager) findViewById(R.id.view_pager_active_order);
        noActiveOrdersLayout = (LinearLayout) findViewById(R.id.no_active_orders);
        activeOrderLayout  = (RelativeLayout) findViewById(R.id.active_order_relative_id);
        moreOrdersLayout = (RelativeLayout) findViewById(R.id.more_orders);

        if (getIntent().hasExtra("cartID")) {
            cartId = getIntent().getStringExtra("cartID");
        }

        // Active orders OrderManager already holds are shown without a request. Otherwise a
        // logged-in user triggers a fetch and a logged-out one is sent to login;
        // onLoginStatusChanged fetches once the status changes.
        if (OrderManager.INSTANCE.hasActiveOrders()) {
            setAdapter();
        } else {
            if (LoginManager.instance.getLoginService().isLoggedIn()) {
                loadActiveOrders();
            }else {
                startLogin(this,"side","menu", false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this screen with App as the foreground context on every start, not only the
        // first.
        App.getInstance().setForeGroundActivityCtx(this);
    }

    @Override
    public final void onLoginStatusChanged(boolean loggedIn, String source) {
        // Fetches whatever the values of loggedIn and source.
        loadActiveOrders();
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.GONE);
        firstIcon.setImageResource(R.drawable.icon_phone_circle);
        secondIcon.setImageResource(R.drawable.icon_close);
        // Closing clears the active orders held in OrderManager, then the launch extras pick the
        // route. is_start opens merchants, is_checkout_success opens it with
        // FLAG_ACTIVITY_CLEAR_TOP, is_from_products or is_from_navigation start nothing, and any
        // other launch opens merchants. Every route then finishes with a slide-down animation.
        secondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderManager.INSTANCE.setActiveOrders(null);
                Intent intent = new Intent(ActiveOrderDetailsActivity.this, MerchantsActivity.class);
                if (getIntent().getBooleanExtra("is_start", false)) {
                    startActivity(intent);
                } else {
                    if (getIntent().getBooleanExtra("is_checkout_success", false)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else if(getIntent().getBooleanExtra("is_from_products", false) || getIntent().getBooleanExtra("is_from_navigation", false)){
                    } else {
                        startActivity(intent);
                    }
                }
                finish();
                overridePendingTransition(0, R.anim.activity_slide_down_out);
            }
        });
        cartCount.setVisibility(View.GONE);
        titleView.setText(getString(R.string.active_order_detail_title));

    }



    /**
     * Rebuilds the pager from OrderManager's active orders, or switches to the empty state; it
     * runs from onCreate and after each fetch response.
     */
    private void setAdapter(){
        if(OrderManager.INSTANCE.hasActiveOrders()){
            pageAdapter = new ActiveOrderDetailsPageAdapter(getSupportFragmentManager(),OrderManager.INSTANCE.getActiveOrdersCount(),OrderManager.INSTANCE.getActiveOrders());
            viewPager.setAdapter(pageAdapter);
            // The indicator is bound to the pager here. setMoreOrdersLayout registers its page
            // listener on pageIndicator, so it must run after this.
            pageIndicator = (CirclePageIndicator)findViewById(R.id.active_order_circle_indicator);
            pageIndicator.setFillColor(getResources().getColor(R.color.white));
            pageIndicator.setRadius(7);
            pageIndicator.setPageColor(getResources().getColor(R.color.product_deatil_page_indicator));
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setSnap(true);

            // findCartPosition runs only for a non-empty cartId, and it also moves the pager to
            // the match. A return of -1 shows the not-found dialog unless the activity is
            // finishing.
            if(!TextUtils.isEmpty(cartId) && findCartPosition() < 0 && !isFinishing()){
                OrderNotFoundErrorDialog.newInstance().show(getSupportFragmentManager(),"dialog.not.found.order");
            }

            setMoreOrdersLayout();
        }else{
            // Empty state: hides the pager and arrow bar, shows the no-orders layout and hides the
            // phone icon.
            viewPager.setVisibility(View.GONE);
            noActiveOrdersLayout.setVisibility(View.VISIBLE);
            activeOrderLayout.setBackgroundColor(getResources().getColor(R.color.order_background));
            moreOrdersLayout.setVisibility(View.GONE);
            // set action bar
            firstIcon.setVisibility(View.GONE);
        }
    }

    /*
      * Methods responsible to display next and previous order details fragment.
      */
    private void setMoreOrdersLayout(){

        // A single order needs no navigation, so the whole arrow bar is hidden.
        if(OrderManager.INSTANCE.getActiveOrdersCount() == 1){
            findViewById(R.id.more_orders).setVisibility(View.GONE);
        }else{

            // For first page
            if(viewPager.getCurrentItem() == 0){
                findViewById(R.id.left_arrow).setAlpha((float) 0.4);
                findViewById(R.id.left_arrow).setClickable(false);
                findViewById(R.id.right_arrow).setAlpha(1);
                findViewById(R.id.right_arrow).setClickable(true);
            }
            // On click of right arrow
            findViewById(R.id.right_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ViewPager clamps an index past either end, so an arrow press at the first or
                    // last page leaves the page unchanged.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            });

            // On click of left arrow.
            findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            });

            // Registered on the indicator, not the pager, because setAdapter bound the two and the
            // indicator passes page changes on to this listener.
            pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public final void onPageSelected(int position) {
                    // Example with 3 orders: page 0 dims the left arrow, page 2 dims the right,
                    // and page 1 enables both. With 2 orders, the first two branches cover both
                    // pages.
                    if(position== 0){
                        findViewById(R.id.left_arrow).setAlpha((float) 0.4);
                        findViewById(R.id.left_arrow).setClickable(false);
                        findViewById(R.id.right_arrow).setAlpha(1);
                        findViewById(R.id.right_arrow).setClickable(true);
                    }else if (position == OrderManager.INSTANCE.getActiveOrdersCount() -1){
                        findViewById(R.id.right_arrow).setAlpha((float) 0.4);
                        findViewById(R.id.right_arrow).setClickable(false);
                        findViewById(R.id.left_arrow).setAlpha(1);
                        findViewById(R.id.left_arrow).setClickable(true);
                    }else{
                        findViewById(R.id.right_arrow).setAlpha(1);
                        findViewById(R.id.right_arrow).setClickable(true);
                        findViewById(R.id.left_arrow).setAlpha(1);
                        findViewById(R.id.left_arrow).setClickable(true);
                    }
                }

                @Override
                public final void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Linear search of the active orders for cartId that also moves the pager to the match. A
     * match on the third order shows page 2 and returns 2; no match returns -1 and leaves the
     * pager where it was.
     */
    private int findCartPosition(){
        int counter = 0;

        for(GetOrderDetailsResponse mResponse : OrderManager.INSTANCE.getActiveOrders()){
            if(TextUtils.equals(cartId,mResponse.getCartId())){
                viewPager.setCurrentItem(counter);
                return counter;
            }
            counter++;
        }
        return -1;
    }



    /**
     * Starts the two-stage fetch handled in onResponse; the progress shown here is hidden in
     * onResponse.
     */
    private void loadActiveOrders() {
        pendingFetch = true;
        showProgress();
        pendingRequests.add(shibuyaManager.getActiveOrderHistory(this, this));
    }

    /**
     * Both the dialog and phoneNumber are kept for the permission callback, which dials that number
     * (the driver's, whether the call came from this icon or from the driver's pop-up).
     */
    public void setCallIconClickListener(final String phoneNumber) {
        this.phoneNumber = phoneNumber;

        firstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFinishing()){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg.number", phoneNumber);
                    callConfirmDialog = CallConfirmDialog.newInstance(bundle);
                    callConfirmDialog.show(getSupportFragmentManager(), "dialog.call");
                }
            }
        });

    }

    /**
     * Only shows progress again; no request is issued here.
     */
    @Override
    public final void onRetry() {
        showProgress();
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        errorHandler.handleError(error);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getStringExtra gives null when the new intent lacks the extra, so cartId is cleared and
        // nothing else happens.
        cartId = intent.getStringExtra("cartID");
        if(!TextUtils.isEmpty(cartId)){
            int position = findCartPosition();

            if( position >= 0 ){

                // findCartPosition has already moved the pager; the adapter is also given the
                // position and refreshed.
                pageAdapter.setSelectedPosition(position);
                pageAdapter.notifyDataSetChanged();

            }else {
                if (!isFinishing()) {
                    OrderNotFoundErrorDialog.newInstance().show(getSupportFragmentManager(),"dialog.not.found.order");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press clears the active orders held in OrderManager before the launch extras
        // choose the route.
        OrderManager.INSTANCE.setActiveOrders(null);
        if (getIntent().getBooleanExtra("is_checkout_success", false)) {
            Intent intent = new Intent(ActiveOrderDetailsActivity.this, MerchantsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(0, R.anim.activity_slide_down_out);
        } else if (navigateToMerchants ) {
            AppController.getInstance().openMerchantsScreen(this);
            finish();
        }else if(!AppExitHandler.INSTANCE.confirmPending && getIntent().getBooleanExtra("is_start", false)){
            AppExitHandler.INSTANCE.requestExit(this);
        }else{
            AppExitHandler.INSTANCE.reset();
            AppController.getInstance().resetState();
            finish();
        }
    }

    @Override
    public final void onNavigationHook(){
        // Code 100 marks the CALL_PHONE request in onRequestPermissionsResult. CallConfirmDialog
        // and DriverInfoFragment call this when that permission is missing.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE},
                100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == 100){
            // Dial only when the single CALL_PHONE request was granted. The number is the one kept
            // by setCallIconClickListener.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(phoneNumber != null && !phoneNumber.isEmpty())
                    try {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
                    }catch (SecurityException exception){
                        exception.printStackTrace();
                    }
            }
        } else if(requestCode == 103){
            // Code 103 needs both requested permissions granted. The inherited
            // contactsPermissionPending flag then chooses between the login fragment and
            // startAuth; any denial does nothing.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                if(contactsPermissionPending){
                    showLoginFragment();
                }else{
                    startAuth();
                }

            }
        }else{
            // Other request codes go to BaseActivity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
