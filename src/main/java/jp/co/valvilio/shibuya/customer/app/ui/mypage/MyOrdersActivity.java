/*
 * Lists the signed-in user's active and past orders in one ListView. On each resume the login
 * state is checked. When signed in, a progress indicator shows and active orders are requested;
 * that answer sets off the full order-history request, and only this second answer is stored as
 * past orders, passed to the adapter and shown. isFetchingActive tells the two same-typed
 * responses apart, and orderRequest holds whichever is in flight so a new fetch can cancel it.
 * When signed out, both lists become empty without any request. The cart badge counts products
 * from the local database.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.OrderHistoryAdapter;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;

/**
 * This class provides a method to display active orders and past orders
 */
public class MyOrdersActivity extends BaseActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {

    /**
     * Orders list view
     */
    private ListView ordersListView;

    /**
     * Pull to refresh for my orders screen.
     */
    private PtrFrameLayout ptrFrame;

    /**
     * Scroll up button
     */
    private ImageButton scrollUpButton;

    /**
     * Root layout whose bottom padding is raised while the end of the list is visible, so the last
     * row is not left under the scroll-up button.
     */
    private FrameLayout parentLayout;
    /**
     * Active orders fetched from server
     */
    private GetOrderDetailsResponse[] activeOrders;

    /**
     * Past orders fetched from server
     */
    private GetOrderDetailsResponse[] pastOrders;

    /**
     * Orders list view adapter.
     */
    private OrderHistoryAdapter ordersAdapter;

    /**
     * Flag which is set when activeOrders response is not returned
     */
    private boolean isFetchingActive;

    /**
     * The active or past orders request in flight. A new fetch cancels it, so that its answer is
     * not read as the new fetch's.
     */
    private Request orderRequest;

    /**
     * This indicates whether the screen should navigate to merchants screen on press of back button
     */
    private boolean navigateToMerchants = false;

    /**
     * Log tag.
     */
    private static String TAG = MyOrdersActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_orders);
        super.onCreate(savedInstanceState);
        // This flag from the launching intent is read only by onBackPressed.
        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
        DataBaseHelper.init(this);
        bindActionBarViews();
        setCommonNavigation();
        parentLayout = findViewById(R.id.orders_parent_layout);
        ordersListView = findViewById(R.id.active_orders_list);
        // A non-selectable footer gives the list blank space at its end; it also counts in
        // totalItemCount, which the scroll listener compares against.
        View emptyFooter = getLayoutInflater().inflate(R.layout.layout_list_footer, ordersListView, false);
        ordersListView.addFooterView(emptyFooter, null, false);
        ptrFrame = findViewById(R.id.material_style_ptr_frame);

        final MaterialHeader header = new MaterialHeader(MyOrdersActivity.this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(ptrFrame);
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        // Pull to refresh restarts the active-then-past chain through fetchActiveOrders, posted 10
        // ms later; refreshComplete in the response or error handler closes the header.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchActiveOrders();
                    }
                }, 10);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ordersListView.setDividerHeight(0);
        ordersListView.setSmoothScrollbarEnabled(true);
        scrollUpButton = findViewById(R.id.scroll_up_btn);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordersListView.smoothScrollToPosition(0);
            }
        });
        ordersListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-up button is hidden only while the first row is at the top.
                if (firstVisibleItem == 0) {
                    scrollUpButton.setVisibility(View.GONE);
                } else {
                    scrollUpButton.setVisibility(View.VISIBLE);
                }
                int lastItem = ordersListView.getLastVisiblePosition();
                // While the last adapter position, the footer, is visible, the root gets bottom
                // padding equal to the button height plus its bottom margin. For example, with
                // totalItemCount 6 the padding applies once position 5 is showing.
                if (lastItem != ListView.INVALID_POSITION && lastItem == totalItemCount - 1) {
                    int margin = (int)(getResources().getDimension(R.dimen.scroll_up_btn_height) + getResources().getDimension(R.dimen.scroll_up_btn_margin_bottom));
                    parentLayout.setPadding(0,0,0,margin);
                } else {
                    parentLayout.setPadding(0,0,0,0);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this screen with App as the foreground activity each time it starts.
        App.getInstance().setForeGroundActivityCtx(MyOrdersActivity.this);
    }

    /**
     * The cart icon opens the cart through onClick. The badge is made visible, but it is filled
     * and given its circle only when the local product list is non-empty; onResume hides it when
     * the list is empty.
     */
    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.VISIBLE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setImageResource(R.drawable.cart);
        secondIcon.setOnClickListener(this);
        cartCount.setVisibility(View.VISIBLE);
        if (DataBaseQuery.getAllProducts().size() != 0) {
            cartCount.setBackgroundResource(R.drawable.layout_circle);
            cartCount.setText(String.valueOf(DataBaseQuery.getAllProducts().size()));
        }
        titleView.setText(getString(R.string.mypage_title));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reads the login state again, so a signed-in user gets both lists reloaded on
        // every return to this screen, and the badge is refreshed from the current product count.
        onLoginStateChanged(LoginManager.instance.getLoginService().isLoggedIn());
        int size = DataBaseQuery.getAllProducts().size();
        if (size != 0) {
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(String.valueOf(size));
            cartCount.setBackgroundResource(R.drawable.layout_circle);
        } else {
            cartCount.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the cart icon's id is handled, and it opens AddToCartActivity.
        switch (v.getId()) {
            case R.id.icon2:
                Intent intent = new Intent(MyOrdersActivity.this, AddToCartActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Closes the refresh header after the shared error handler runs; the stored arrays and the
        // adapter are left as they were.
        errorHandler.handleError(error);
        ptrFrame.refreshComplete();
    }

    @Override
    public final void onResponse(Object response) {
        removeFinishedRequests();
        if (response != null) {
            if (response instanceof GetOrderDetailsResponse[]) {
                // The first array of a chain holds the active orders. The flag is cleared and the
                // history request replaces orderRequest, so a later fetch cancels that request
                // instead.
                if (isFetchingActive) {
                    activeOrders = (GetOrderDetailsResponse[]) response;
                    isFetchingActive = false;
                    orderRequest = shibuyaManager.getAllOrderHistory(this, this);
                    pendingRequests.add(orderRequest);
                } else {
                    // The second array completes the chain: the past orders are stored, and the
                    // list is shown with the progress indicator hidden.
                    pastOrders = (GetOrderDetailsResponse[]) response;
                    setupAdapter();
                    ordersListView.setVisibility(View.VISIBLE);
                    hideProgress();
                }
            }
            ptrFrame.refreshComplete();
        }
    }

    /**
     * Setup adapter to display active and past orders
     */
    private void setupAdapter() {
        // The adapter is created once; later answers swap both arrays into the same adapter and
        // notify it.
        if (ordersAdapter == null) {
            ordersAdapter = new OrderHistoryAdapter(this, this, activeOrders, pastOrders);
            ordersListView.setAdapter(ordersAdapter);
        } else {
            ordersAdapter.setResponses(activeOrders, pastOrders);
            ordersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When signed out, both arrays are set to empty instead of null, so the adapter has nothing to
     * list, and no request is made.
     */
    public final void onLoginStateChanged(boolean isLoggedIn) {
        if (isLoggedIn) {
            showProgress();
            fetchActiveOrders();
        } else {
            activeOrders = new GetOrderDetailsResponse[0];
            pastOrders = new GetOrderDetailsResponse[0];
            setupAdapter();
        }
    }

    /**
     * Fetch details of active and past orders from shibuya server
     */
    final void fetchActiveOrders() {
        if (orderRequest != null) {
            orderRequest.cancel();
        }
        // The flag is set before sending, so the next array that arrives is read as the active
        // orders.
        isFetchingActive = true;
        orderRequest = shibuyaManager.getActiveOrderHistory(this, this);
        pendingRequests.add(orderRequest);
    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onRetry() {
        // Retry only shows the progress indicator here.
        showProgress();
    }

    @Override
    public void onBackPressed() {
        // When launched with the merchants flag, back opens the merchants screen and finishes this
        // one instead of the default back behaviour.
        if (navigateToMerchants) {
            AppController.getInstance().openMerchantsScreen(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
