/*
 * Shows one active delivery order as a page and follows its delivery van on a map. The order
 * passed in the arguments is bound into status, queue, ETA, line-item and total views, and the
 * same binding runs again whenever a fresh order-details reply arrives. While the page is visible
 * and resumed, it requests van locations after lastLocationId. Each reply updates the status and
 * driver views and appends points to locationQueue, and OrderManager animates the truck marker one
 * point at a time, each animation end starting the next. When no new points arrive, a 10-second
 * Timer repeats the request, and pausing or hiding the page stops the timer and clears the
 * markers.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.request.GetVansLocationDetailsRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.LineItemResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.VanLatLongResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.VanLocationDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.LatLngInterpolator;
import jp.co.valvilio.shibuya.customer.app.utils.OrderManager;

/**
 * Acts as the Volley success and error listener for its own requests, so onResponse tells location
 * replies from order-detail replies by their runtime type.
 */
public class ActiveOrderDetailFragment extends BaseFragment implements Response.ErrorListener, Response.Listener, LoginStatusChangedListener, OrderManager.OnAnimationEndListener {

    /**
     * Creates a fragment with the given arguments.
     */
    public static ActiveOrderDetailFragment newInstance(Bundle args) {
        // The arguments must hold an int under "arg.position" and the order details parcelable
        // under "arg.details"; onCreateView reads both and binds them at once.
        ActiveOrderDetailFragment fragment = new ActiveOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so it is shared by every instance: resetMarkers on any page cancels whichever marker
     * animation was started last, by this page or another.
     */
    private static ObjectAnimator orderAnimator;
    private LatLngInterpolator interpolator;
    /**
     * True once a truck marker has been placed for the current run of points; resetMarkers sets it
     * back to false so the next batch places a fresh marker.
     */
    private boolean markerAdded;
    private int position;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;

    private LatLng truckLocation;
    private LatLng userLocation;
    private Marker truckMarker;
    private Marker userMarker;
    /**
     * Points that still wait to be animated, oldest first; index 0 is always the next target.
     */
    private ArrayList<LatLng> locationQueue;
    /**
     * Sent with each location request. It is reset to 0 on resume or when the page becomes
     * visible, and after a reply with new points it becomes one past the newest id received.
     */
    private int lastLocationId = 0;
    /**
     * Created once per fragment, so the isVisible check in showDeliveredDialog can stop a second
     * copy from being shown.
     */
    private OrderNotFoundErrorDialog orderNotFoundDialog = OrderNotFoundErrorDialog.newInstance();

    public int getPosition() {
        return position;
    }

    private BaseActivity activity;

    private FrameLayout mapFrame;
    private LinearLayout activeLayout;
    private RelativeLayout specialLayout;
    private LinearLayout driverInfoLayout;

    private TextView absentText;
    private RoundedImageView driverPic;
    private ImageView driverInfoButton;
    private TextView driverNameView;
    private ImageView statusIcon;
    private LinearLayout itemsContainer;
    private TextView etaText;

    private TextView etaDateText;
    private TextView queueCountText;
    private TextView addressText;
    private TextView disclaimerText;
    private TextView subTotalText;
    private TextView grandTotalText;
    private TextView orderNumberText;
    private TextView orderDateText;
    private TextView deliveryFeeText;
    /**
     * Stays null until onCreateView reads the arguments, and is later replaced by each
     * GetOrderDetailsResponse.
     */
    private GetOrderDetailsResponse orderDetails;
    private ViewGroup footerView;

    private PtrFrameLayout ptrFrame;
    /**
     * Created in startRefreshTimer on the calling thread; the timer task posts through it to get
     * back onto that thread.
     */
    private Handler refreshHandler;
    private RefreshDetailsTask refreshTask;
    private Timer refreshTimer;
    private boolean isInitialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before any other callback runs, because startLocationUpdates, onResponse and
        // animateNextLocation use the queue without a null check.
        locationQueue = new ArrayList<>();
        isInitialized = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //  Don't save instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View activeOrderFragmentRoot =
                inflater.inflate(R.layout.fragment_active_order_detail_van, container, false);

        absentText = (TextView) activeOrderFragmentRoot.findViewById(R.id.active_van_absent_text);
        driverPic = (RoundedImageView) activeOrderFragmentRoot.findViewById(R.id.driver_pic);
        driverInfoButton = (ImageView) activeOrderFragmentRoot.findViewById(R.id.driver_info);
        itemsContainer =
                (LinearLayout) activeOrderFragmentRoot.findViewById(R.id.order_detail_ListID);

        // The footer is inflated once with the list as layout parent but not attached.
        // setOrderList clears the list on every bind, which detaches the footer, and then adds it
        // back as the last child.
        footerView = (ViewGroup) inflater.inflate(R.layout.order_detail_footer, itemsContainer, false);
        subTotalText = (TextView) footerView.findViewById(R.id.text_sub_total);
        grandTotalText = (TextView)footerView.findViewById(R.id.CheckoutTotalPrice);
        deliveryFeeText = (TextView)footerView.findViewById(R.id.deliveryFeesValue);

        orderNumberText =
                (TextView) activeOrderFragmentRoot.findViewById(R.id.active_order_number);
        orderDateText = (TextView) activeOrderFragmentRoot.findViewById(R.id.active_date);
        etaText = (TextView) activeOrderFragmentRoot.findViewById(R.id.active_van_eta_text);
        etaDateText = (TextView) activeOrderFragmentRoot.findViewById(R.id.active_van_eta_date);
        queueCountText = (TextView) activeOrderFragmentRoot.findViewById(R.id.active_q_count);
        statusIcon = (ImageView) activeOrderFragmentRoot.findViewById(R.id.active_order_status);
        addressText = (TextView) activeOrderFragmentRoot.findViewById(R.id.active_address);

        driverNameView = (TextView) activeOrderFragmentRoot.findViewById(R.id.driver_name);

        activeLayout = (LinearLayout) activeOrderFragmentRoot.findViewById(R.id.linear_active_id);
        specialLayout =
                (RelativeLayout) activeOrderFragmentRoot.findViewById(R.id.linear_special_id);
        driverInfoLayout =
                (LinearLayout) activeOrderFragmentRoot.findViewById(R.id.linear_driver_info);
        mapFrame = (FrameLayout) activeOrderFragmentRoot.findViewById(R.id.maps_active_order_frame);
 
        disclaimerText = (TextView) activeOrderFragmentRoot.findViewById(R.id.disclaimer_text);

        // The arguments are read only after every view is found, because bindOrderDetails below
        // writes into those views.
        position = getArguments().getInt("arg.position");
        orderDetails = getArguments().getParcelable("arg.details");
        ptrFrame = (PtrFrameLayout)activeOrderFragmentRoot.findViewById(R.id.material_style_ptr_frame);

        bindOrderDetails();

        MaterialHeader header = new MaterialHeader(activity);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -2 is WRAP_CONTENT for both width and height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-2, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(ptrFrame);

        // The spinner stays at least 1 s while loading and takes 1.5 s to close once
        // refreshComplete is called from onResponse or onErrorResponse.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The refetch is posted 10 ms later and runs only for a logged-in user; its reply
                // or error ends the spinner.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(LoginManager.instance.getLoginService().isLoggedIn())
                            refreshOrderDetails();
                    }
                }, 10);
            }
        });

        return activeOrderFragmentRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupMap runs on every resume, because the map may not have been available at an earlier
        // call.
        setupMap();
        // A page that is resumed but not shown does not poll; only the visible page starts
        // location updates.
        if (getUserVisibleHint()) {
            // Starting from id 0 asks for the van's points from the beginning again, because
            // onPause cleared the queue and the markers.
            lastLocationId = 0;
            startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears markers, the queue and the running animation, and stops polling, so a paused page
        // sends no timed requests.
        resetMarkers();
        stopRefreshTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        new StringBuilder("Test ").append(position);
        // The hint can arrive before onCreateView has read the arguments. In that case
        // orderDetails is null and neither polling nor marker reset runs.
        if (orderDetails != null) {
            if (isVisibleToUser) {
                lastLocationId = 0;
                startLocationUpdates();
            } else {
                resetMarkers();
                stopRefreshTimer();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at once if the host is not a BaseActivity. The field is used throughout for
        // resources, dialogs, progress and request lists.
        try {
            this.activity = (BaseActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must extend BaseActivity");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map is hosted as a child fragment in maps_active_order. commitAllowingStateLoss does
        // not throw if the host's state was already saved, and the transaction is committed even
        // when it is empty.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fragmentTransaction.replace(R.id.maps_active_order, mapFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Sets userLocation from the order's coordinates, which every later map step uses for the user
     * pin and the camera bounds, then fills the views. It runs on creation and again for every
     * order-details reply.
     */
    private void bindOrderDetails() {
        new StringBuilder("Test ").append(position);
        userLocation = new LatLng(orderDetails.getLatitude(), orderDetails.getLongitude());

        setOrderStatus(orderDetails.getOrderStatus(), orderDetails.isReallocated, orderDetails.isAbsent);
        setQueuePosition(orderDetails.getQueuePosition(), orderDetails.getOrderStatus());
        setOrderList();
        setEta(orderDetails.getLastEta());
        setOtherDetails();
    }

    private void setOtherDetails() {
        new StringBuilder("Test ").append(position);
        // The subtotal is computed here from the line items by OrderManager.calculateTotalPrice,
        // while the grand total and delivery fee come from the order as sent. Only the delivery
        // fee is shown without comma grouping.
        subTotalText.setText(String.format(getString(R.string.yen_format), CommonUtils.formatNumberWithCommas(String.valueOf(OrderManager.calculateTotalPrice(orderDetails.getmItems())))));
        grandTotalText.setText(String.format(getString(R.string.yen_format), CommonUtils.formatNumberWithCommas(String.valueOf(orderDetails.getGrandTotal()))));
        deliveryFeeText.setText(String.format(getString(R.string.yen_format), String.valueOf(orderDetails.getDeliveryCharges())));
        orderNumberText.setText(orderDetails.getOrderNumber());
        addressText.setText(orderDetails.getShippingAddress());
        orderDateText.setText(CommonUtils.formatOrderDate(orderDetails.getOrderDateTime()));

        // The disclaimer shows only when the location accuracy equals "address_book", ignoring
        // case.
        if (orderDetails.getLocationAccuracy().equalsIgnoreCase("address_book")) {
            disclaimerText.setVisibility(View.VISIBLE);
        } else {
            disclaimerText.setVisibility(View.GONE);
        }
    }

    /**
     * Every call first restores the normal layout, so a page that had shown the special layout for
     * status 9 returns to the map and driver views when a later status differs.
     */
    private void setOrderStatus(int orderStatus, boolean isReallocated, boolean isAbsent) {
        new StringBuilder("Test ").append(position);
        if (!isDetached() || !activity.isFinishing()) {
            activeLayout.setVisibility(View.VISIBLE);
            specialLayout.setVisibility(View.GONE);
            driverInfoLayout.setVisibility(View.VISIBLE);
            mapFrame.setVisibility(View.VISIBLE);
            // 1 and 5 show progressbar_01, 4 shows progressbar_03, and any unlisted value shows
            // progressbar_02. 2 and 8 leave the icon as it was and schedule the dialog, and 9
            // swaps in the special layout with the map and driver info hidden.
            switch (orderStatus) {
                case 1:
                case 5:
                    statusIcon.setImageResource(R.drawable.progressbar_01);
                    break;
                case 2:
                case 8:
                    // Activity.isDestroyed exists only from API 17, so older devices check
                    // detachment alone.
                    if (CommonUtils.getDeviceVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!isDetached() && !activity.isDestroyed()) {
                            showDeliveredDialog();
                        }
                    } else {
                        if (!isDetached()) {
                            showDeliveredDialog();
                        }
                    }
                    break;
                case 4:
                    statusIcon.setImageResource(R.drawable.progressbar_03);
                    break;
                case 9:
                    activeLayout.setVisibility(View.GONE);
                    specialLayout.setVisibility(View.VISIBLE);
                    driverInfoLayout.setVisibility(View.GONE);
                    mapFrame.setVisibility(View.GONE);
                    break;
                default:
                    statusIcon.setImageResource(R.drawable.progressbar_02);
                    break;
            }

            //Show reschedule flow
            if (isAbsent && isReallocated) {
                absentText.setVisibility(View.VISIBLE);
                absentText.setText(activity.getResources().getString(R.string.active_order_absent_isreallocated));
            } else if (isReallocated) {
                absentText.setVisibility(View.VISIBLE);
                absentText.setText(activity.getResources().getString(R.string.active_order_reallocated));
            } else if (isAbsent) {
                absentText.setVisibility(View.VISIBLE);
                absentText.setText(activity.getResources().getString(R.string.active_order_absent));
            }
        }
    }

    /**
     * The dialog is shown 2 s later on the main thread. Any exception, for example from a fragment
     * that no longer has an activity, is dropped, and polling then keeps running because
     * stopRefreshTimer is skipped.
     */
    private void showDeliveredDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // The timer is stopped even when the dialog is already visible, so a repeated
                    // delivered status does not restart polling here.
                    if (!orderNotFoundDialog.isVisible()) {
                        orderNotFoundDialog.show(getActivity().getSupportFragmentManager(), "dialog.product.delivered");
                    }
                    stopRefreshTimer();
                } catch (Exception e){
                }
            }
        }, 2000);
    }

    private void setQueuePosition(int queuePosition, int orderStatus) {
        new StringBuilder("Test ").append(position);
        if (!isDetached() || !activity.isFinishing()) {
            // Statuses 3, 4, 6 and 7 show the fixed about-to-deliver text. Any other status
            // formats the queue position into the q_count HTML string.
            switch (orderStatus) {
                case 3:
                case 4:
                case 6:
                case 7:
                    queueCountText.setText(activity.getString(R.string.about_to_deliver_text));
                    break;
                default:
                    queueCountText.setText(Html.fromHtml(String.format(activity.getString(R.string.q_count), queuePosition)));
                    break;
            }
        }
    }

    /**
     * The ETA views change only when lastEta parses as a date; otherwise they keep their earlier
     * text. The window padding comes from the order, or is 0 before any order is bound.
     */
    private void setEta(String lastEta) {
        new StringBuilder("Test ").append(position);
        etaText.setVisibility(View.VISIBLE);
        if (CommonUtils.parseDate(lastEta) != null) {
            if (orderDetails != null) {
                String[] formattedEta = CommonUtils.formatEtaWindow(activity,
                        lastEta, orderDetails.getPaddingBefore(), orderDetails.getPaddingAfter());
                etaText.setText(formattedEta[0]);
                etaDateText.setText(formattedEta[1]);
            } else {
                String[] formattedEta = CommonUtils.formatEtaWindow(activity,
                        lastEta, 0, 0);
                etaText.setText(formattedEta[0]);
                etaDateText.setText(formattedEta[1]);
            }
        }
    }

    /**
     * Fills the driver views from a location reply. With both names set, the text reads "K(F)",
     * for example "A(B)"; with one name, that one alone; with neither, the earlier text remains.
     */
    private void setDriverInfo(final VanLocationDetailsResponse response) {
        new StringBuilder("Test ").append(position);
        final String driverNameKn = response.getDriverNameK();
        final String driverNameFg = response.getDriverNameF();

        if (!TextUtils.isEmpty(driverNameFg) && !TextUtils.isEmpty(driverNameKn)) {
            driverNameView.setText(String.format("%s(%s)", driverNameKn, driverNameFg));
        } else if (!TextUtils.isEmpty(driverNameFg) && TextUtils.isEmpty(driverNameKn)) {
            driverNameView.setText(driverNameFg);
        } else if (TextUtils.isEmpty(driverNameFg) && !TextUtils.isEmpty(driverNameKn)) {
            driverNameView.setText(driverNameKn);
        }

        // The driver dialog and the call icon are wired only when a contact number is present. A
        // later reply without a number leaves the earlier listeners in place.
        if (!TextUtils.isEmpty(response.getContactNumber())) {
            driverInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverInfoFragment dialog = DriverInfoFragment.newInstance(response.getDriverImageUrl(), response.getContactNumber(), driverNameKn, driverNameFg);
                    dialog.show(activity.getSupportFragmentManager(), "dialog.driver.info");
                }
            });
        }

        // The cast means this page's host must be an ActiveOrderDetailsActivity for a reply with a
        // contact number.
        if (!TextUtils.isEmpty(response.getContactNumber())) {
            ((ActiveOrderDetailsActivity) activity).setCallIconClickListener(response.getContactNumber());
        }


        // Only a null URL selects the default picture; any other value, even an empty one, is
        // handed to ImageLoader.
        if (response.getDriverImageUrl() == null) {
            driverPic.setImageResource(R.drawable.driver_deafaut);
        } else {
            ImageLoader.getInstance().displayImage(response.getDriverImageUrl(), driverPic,
                    CommonUtils.getDriverDisplayOptions(false));
        }

    }

    /**
     * Rebuilds the item rows from scratch on each bind. removeAllViews also detaches the shared
     * footer so it can be added again at the end.
     */
    private void setOrderList() {
        new StringBuilder("Test ").append(position);
        itemsContainer.removeAllViews();
        List<LineItemResponse> itemsDetailResponse = orderDetails.getmItems();
        for (LineItemResponse mDetail : itemsDetailResponse) {

            // Each row is inflated without a parent and then added to the list, so the list's own
            // layout parameters apply.
            View convertView = View.inflate(activity, R.layout.adapter_checkout_listview_general_info, null);
            ImageView mProductImage = (ImageView) convertView.findViewById(R.id.productImage);
            TextView productNameTextView = (TextView) convertView.findViewById(R.id.text_item);
            productNameTextView.setText(mDetail.getmProductName());
            TextView productAmountTextView = (TextView) convertView.findViewById(R.id.text_unit);
            productAmountTextView.setText(String.format(getString(R.string.yen_format), CommonUtils.formatNumberWithCommas(String.valueOf(mDetail.getmAmount()))));
            TextView productNumberTextView = (TextView) convertView.findViewById(R.id.text_number_of_product);
            productNumberTextView.setText(String.valueOf(mDetail.getmQuantity()));

            ImageLoader.getInstance().displayImage(mDetail.getmImage_URL(), mProductImage,
                    CommonUtils.getDefaultDisplayOptions());

            itemsContainer.addView(convertView);
        }
        itemsContainer.addView(footerView);
    }

    /**
     * Gets the map lazily, because mapFragment may not have a map yet. While it returns null, this
     * method does nothing and a later call tries again.
     */
    private void setupMap() {

        if (googleMap == null) {
            googleMap = mapFragment.getMap();

            if (googleMap != null && userLocation != null) {
               // The camera centres on the customer's address at zoom 13 when the map is first
               // obtained.
               googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                       new LatLng(userLocation.latitude, userLocation.longitude), 13));
            }
        }

        if (googleMap != null) {
            googleMap.setMyLocationEnabled(false);
            // Gestures and zoom controls are turned off, so the camera moves only through this
            // class.
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);

            // Places the user pin once the map has loaded. setZoomLevel later registers its own
            // load callback, which replaces this one.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    MarkerOptions options = new MarkerOptions();
                    options.position(userLocation);
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_user));
                    userMarker = googleMap.addMarker(options);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 13));
                }

            });

            // A new interpolator is made on every call and is passed to each marker animation in
            // animateNextLocation.
            interpolator = new LatLngInterpolator.LinearFixed();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Ends any pull-to-refresh spinner before handing the error to the activity's handler.
        ptrFrame.refreshComplete();
        this.activity.errorHandler.handleError(error);
    }

    @Override
    public void onResponse(Object object) {
        // Runs for any reply; after that, nothing is done once the fragment is detached.
        activity.removeFinishedRequests();
        if (!isDetached()) {
            if (object instanceof VanLocationDetailsResponse) {
                VanLocationDetailsResponse response = (VanLocationDetailsResponse) object;
                if (response == null) {
                    new StringBuilder("Test ").append(position);
                    // Markers are reset and polling starts only with an empty queue, so an
                    // animation already under way keeps its points.
                    if (locationQueue.isEmpty()) {
                        resetMarkers();
                        startRefreshTimer();
                    }
                } else {
                    // Status, ETA, queue and driver views follow every location reply, whether or
                    // not it carries new points.
                    setOrderStatus(response.getOrderStatus(), response.reallocated, response.absent);
                    setEta(response.getLastEta());
                    setQueuePosition(response.getQueuePosition(), response.getOrderStatus());
                    setDriverInfo(response);

                    ArrayList<VanLatLongResponse> locations = response.getLocations();
                    if (locations == null || locations.size() == 0) {
                        new StringBuilder("Test ").append(position);
                        //no location in the response, refresh details later
                        if (locationQueue.isEmpty()) {
                            resetMarkers();
                            startRefreshTimer();
                        }
                    } else {
                        new StringBuilder("Test ").append(position);
                        new StringBuilder("Periodic Update Size = ").append(locations.size());
                        // The newest id is taken from the last element, so the reply is expected
                        // in ascending id order. For example, a newest id of 45 sets
                        // lastLocationId to 46, and a later reply whose newest id is also 46 is
                        // treated as having no new points.
                        int currentLocationId = locations.get(locations.size() - 1).getId();
                        if (currentLocationId == lastLocationId) {
                            new StringBuilder("Test ").append(position);
                            //no new locations available, refresh details later
                            if (locationQueue.isEmpty()) {
                                resetMarkers();
                                startRefreshTimer();
                            }
                        } else {
                            // Every point of the reply is queued, and the animation chain consumes
                            // them in order.
                            for (VanLatLongResponse location : locations) {
                                new StringBuilder("Test ").append(position);
                                new StringBuilder("Locations Id ").append(location.getId());
                                locationQueue.add(new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                            lastLocationId = currentLocationId + 1;
                            //set the first location as a marker
                            if (!markerAdded) {
                                markerAdded = true;
                                new StringBuilder("Test ").append(position);
                                truckLocation = locationQueue.remove(0);
                                if (truckMarker != null) {
                                    truckMarker.remove();
                                }
                                // setupMap is called so googleMap is fetched if it is still null
                                // before the truck marker is added.
                                setupMap();
                                MarkerOptions options = new MarkerOptions();
                                options.position(truckLocation);
                                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_truck));
                                truckMarker = googleMap.addMarker(options);
                                setZoomLevel();
                                animateNextLocation();

                                // Polling stops because animateNextLocation now asks for more
                                // points itself whenever the queue runs low.
                                stopRefreshTimer();
                            }
                        }
                    }
                }
            }

            if (object instanceof GetOrderDetailsResponse) {
                // Hides the progress shown by onLoginStatusChanged, then rebinds every view from
                // the new details.
                activity.hideProgress();
                orderDetails = (GetOrderDetailsResponse) object;
                bindOrderDetails();
            }

            // Completes the pull-to-refresh spinner for either kind of reply.
            ptrFrame.refreshComplete();
        }
    }

    /**
     * Clears pending points and requests after 200 ms on the calling thread's Handler. It is used
     * on resume, when the page becomes visible and on each timer tick.
     */
    private void startLocationUpdates() {
        new StringBuilder("Test ").append(position);
        locationQueue.clear();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //do request after 200ms
                requestLocations();
            }
        }, 200);
    }

    private void requestLocations() {
        new StringBuilder("Test ").append(position);
        new StringBuilder("Get new locations, last location is ").append(lastLocationId);
        // Sends the order id, the van id and lastLocationId; the reply comes back to onResponse or
        // onErrorResponse.
        requests.add(shibuyaManager.enqueue(new GetVansLocationDetailsRequest.Builder(orderDetails.getId(), orderDetails.getVanId(), lastLocationId).build(this, this)));
    }

    /**
     * Creates the timer only when none is running, so repeated calls do not stack timers. The
     * first tick comes after 10 s and then every 10 s, and each tick posts startLocationUpdates
     * through refreshHandler.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTask = new RefreshDetailsTask();
            refreshHandler = new Handler();
            //Request updates every 10 seconds
            refreshTimer.scheduleAtFixedRate(refreshTask, 10000, 10000);
            new StringBuilder("Test ").append(position);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so every field is cleared and the next
     * startRefreshTimer builds new ones.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask.cancel();
            refreshTask = null;
            refreshHandler = null;
            new StringBuilder("Test ").append(position);
        }
    }

    /**
     * Returns the map to the address view only: the animation stops, queued points are dropped,
     * and the next batch of points places a new truck marker.
     */
    private void resetMarkers() {
        new StringBuilder("Test ").append(position);
        markerAdded = false;
        if(orderAnimator != null) {
            // Cancels the static animator, which may belong to whichever page started an animation
            // last.
            orderAnimator.cancel();
        }
        if (locationQueue != null) {
            locationQueue.clear();
        }

        // Removes every map overlay, the user marker included. userMarker is cleared with it, so
        // the null check below adds the user pin again.
        if (googleMap != null) {
            googleMap.clear();
            userMarker = null;
        }

        // The user pin is added only when it is not on the map. This requires mapFragment to
        // have a map and userLocation to be set.
        if (userMarker == null) {
            if (googleMap == null) {
                googleMap = mapFragment.getMap();
            }
            MarkerOptions options = new MarkerOptions();
            options.position(userLocation);
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_user));
            userMarker = googleMap.addMarker(options);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 13));
        }
    }

    /**
     * Builds bounds from the two pins by taking the larger latitude and longitude for the
     * north-east corner and the smaller for the south-west. For example, user (35.66, 139.70) and
     * truck (35.65, 139.71) give north-east (35.66, 139.71) and south-west (35.65, 139.70).
     */
    private void setZoomLevel() {
        new StringBuilder("Test ").append(position);

        LatLng southWest;
        LatLng northEast;

        if (userLocation.latitude > truckLocation.latitude) {
            if (userLocation.longitude > truckLocation.longitude) {
                northEast = new LatLng(userLocation.latitude, userLocation.longitude);
                southWest = new LatLng(truckLocation.latitude, truckLocation.longitude);
            } else {
                northEast = new LatLng(userLocation.latitude, truckLocation.longitude);
                southWest = new LatLng(truckLocation.latitude, userLocation.longitude);
            }
        } else {
            if (userLocation.longitude > truckLocation.longitude) {
                northEast = new LatLng(truckLocation.latitude, userLocation.longitude);
                southWest = new LatLng(userLocation.latitude, truckLocation.longitude);
            } else {
                northEast = new LatLng(truckLocation.latitude, truckLocation.longitude);
                southWest = new LatLng(userLocation.latitude, userLocation.longitude);
            }
        }

        final LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        // The camera move runs in a map-loaded callback, which also adds the user pin if
        // resetMarkers has not put one back.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (userMarker == null) {
                    MarkerOptions options = new MarkerOptions();
                    options.position(userLocation);
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_user));
                    userMarker = googleMap.addMarker(options);
                }
                if (!isDetached()) {
                    // The two-argument getDrawable with a theme is used only above
                    // CommonUtils.DRAWABLE_THEME_VERSION; older devices use the one-argument form.
                    if (CommonUtils.getDeviceVersion() > CommonUtils.DRAWABLE_THEME_VERSION) {
                        // The pin icon's height is used as padding, so pins at the edge of the
                        // bounds stay fully in view.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, activity.getResources().getDrawable(R.drawable.icon_pin_user,null).getIntrinsicHeight()));
                    } else {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, activity.getResources().getDrawable(R.drawable.icon_pin_user).getIntrinsicHeight()));
                    }
                }
            }
        });
    }

    /**
     * Called by OrderManager when the truck marker reaches its target. The chain continues only
     * while the page is both visible and resumed, so a hidden or paused page stops after its
     * current step.
     */
    @Override
    public void onAnimationEnd() {
        if (getUserVisibleHint() && isResumed()) {
            setZoomLevel();
            animateNextLocation();
        }
    }

    /**
     * With two or fewer points left, more are requested before the next one is taken; for example,
     * a queue of 2 sends a request and animates to one point, leaving 1.
     */
    private void animateNextLocation() {
        if (locationQueue.size() <= 2) {
            new StringBuilder("Test ").append(position);
            requestLocations();
        }
        // With an empty queue, the request above is still sent while the markers are reset and the
        // timer starts, so its reply can restart the chain.
        if (locationQueue.isEmpty()) {
            resetMarkers();
            startRefreshTimer();
        } else {
            truckLocation = locationQueue.remove(0);
            new StringBuilder("Test ").append(position);
            new StringBuilder("animate location ").append(truckLocation);
            // The animator is kept in the static field so resetMarkers can cancel it.
            orderAnimator = OrderManager.INSTANCE.animateMarker(truckMarker, this, truckLocation, interpolator);
        }
    }

    /**
     * Fetches the order again by its cart id and keeps the request in the activity's pending list.
     * The reply goes to onResponse, which rebinds the views.
     */
    public void refreshOrderDetails() {
        activity.pendingRequests.add(shibuyaManager.getOrderDetails(this, this,orderDetails.getCartId()));
    }

    /**
     * Called by the pager adapter when this page's order is asked for again (a new intent with
     * its cart id): the order is fetched again and its views are bound anew.
     */
    public void refreshState() {
        refreshOrderDetails();
    }

    @Override
    public void onLoginStatusChanged(boolean isLoggedIn, String loginOrLogout) {
        // Only a login refetches the order; a logout does nothing here.
        if (isLoggedIn) {
            activity.showProgress();
            refreshOrderDetails();
        }
    }

    /**
     * Runs on the Timer's own thread and hands each tick to refreshHandler, so
     * startLocationUpdates and its Handler run on the thread that started the timer.
     */
    private class RefreshDetailsTask extends TimerTask {
        @Override
        public void run() {
            //The task runs in a different thread, a Handler is required to run in the UI thread
            refreshHandler.post(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder("Test ").append(position);
                    startLocationUpdates();
                }
            });
        }
    }
}
