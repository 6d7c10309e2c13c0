/*
 * Runs the merchants home screen. It hosts the merchant list fragment, an ETA bar, a campaign
 * banner, an address and cart footer, and the navigation drawer. onResume updates the cart badge,
 * requests the member's saved addresses when logged in, and then refreshMerchants applies the
 * stored delivery address and requests order history and campaigns. Replies arrive through
 * IMerchantsListener callbacks from the shared MerchantsController singleton, so every request
 * first sets controller.listener to this activity. An address resolves through saveAddress into
 * either a multiple-products request or a best-ETA request, and selectedLocation, etaStatus and
 * addressRequested carry state between these callbacks.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GeoToAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.common.error.ErrorHandler;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.IMerchantsListener;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.AppExitHandler;
import jp.co.valvilio.shibuya.customer.app.utils.CheckoutUtils;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Every request this screen sends passes the MerchantsController singleton as both reply and error
 * listener, so the callbacks below only reach this activity while it is the controller's current
 * listener.
 */
public class MerchantsActivity extends BaseActivity implements View.OnClickListener, IMerchantsListener {

    /**
     * Set in onCreate; onError, onNoticeCampaigns, updateMerchantsView and showErrorState all
     * dereference it, so no controller reply may be handled before onCreate has run.
     */
    public MerchantsFragment merchantsFragment;
    public NaviFragment naviFragment = null;
    private BannerHandler bannerHandler;
    private ETAViewHolder etaViewHolder;
    private Context context = this;
    /**
     * Last status from onBestEta; saveAddress resets it to 0 when the cart has products, and
     * requestMerchantsByLocation resets it when the product table is empty.
     */
    int etaStatus = 0;
    /**
     * True only while the address-to-geo request sent from onAddressInfo is outstanding; onError
     * checks it so that this failure becomes the outside-delivery view instead of an error dialog.
     */
    private boolean addressRequested = false;
    /**
     * Created eagerly, but onCreate replaces it with the footer the fragment manager restored, if
     * there is one, so the footer is never added twice.
     */
    private AddressCartInfoFooterFragment addressCartInfoFooter = AddressCartInfoFooterFragment.newInstance();
    /**
     * Read from the launching intent; when true, onBackPressed finishes the screen on the first
     * press.
     */
    private boolean navigateToMerchants = false;
    /**
     * One Location reused for every request, with its coordinates overwritten by saveAddress,
     * handleAddressItem and onMultipleProducts; onGeoToAddress reads it back as the point that was
     * just reverse-geocoded.
     */
    private Location selectedLocation = new Location("location");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_merchants);

        super.onCreate(savedInstanceState);
        // Database access must be initialised before the DataBaseQuery calls made in onResume and
        // in the request paths.
        DataBaseHelper.init(context);
        bindActionBarViews();
        setCommonNavigation();
        // Banner and ETA holders must exist before the fragment is created, because both are
        // handed to it just below.
        initBanner();
        initEtaBar();

        // A deep-link launch opens the address options fragment on top of the list.
        boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLinking", false);
        if (isFromDeepLinking) {
            showFragment(AddressOptionsFragment.newInstance());
        }

        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);

        // Unlike the footer and the drawer, a new merchants fragment is always created and added
        // here.
        merchantsFragment = MerchantsFragment.newInstance();

        merchantsFragment.setmEtaViewHolder(etaViewHolder);
        merchantsFragment.setmBannerHandler(bannerHandler);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss does not throw if the state is already saved, but the add can be
        // lost if the activity is later restored. A footer restored with the activity is reused.
        if (fragmentManager.findFragmentById(R.id.address_temp_layout) instanceof AddressCartInfoFooterFragment) {
            addressCartInfoFooter = (AddressCartInfoFooterFragment) fragmentManager.findFragmentById(R.id.address_temp_layout);
        } else {
            fragmentTransaction.add(R.id.address_temp_layout, addressCartInfoFooter).commitAllowingStateLoss();
        }

        // A second transaction adds the list fragment, independent of whether the footer was
        // restored.
        FragmentTransaction fragmentTransactionFragment = fragmentManager.beginTransaction();
        fragmentTransactionFragment.add(R.id.merchants_temp_view, merchantsFragment).commitAllowingStateLoss();

    }

    /**
     * The ETA bar is inflated without a parent, so it is not attached here; ETAViewHolder owns the
     * view and the fragment receives the holder.
     */
    public final void initEtaBar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View etaView = inflater.inflate(R.layout.layout_eta_bar, null);
        etaViewHolder = new ETAViewHolder(etaView, this);
    }

    public final void initBanner() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View bannerView = inflater.inflate(R.layout.layout_banner, null);
        bannerHandler = new BannerHandler(bannerView, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing the login state means saved addresses are only fetched for a logged-in member; a
        // guest goes straight to the stored address in refreshMerchants.
        loadCustomerAddresses(LoginManager.instance.getLoginService().isLoggedIn());
        DataBaseHelper.init(this);
        // The badge shows the number of rows in the local product table, e.g. 3 products show "3";
        // with 0 products the badge is hidden.
        int count = DataBaseQuery.getAllProducts().size();
        if (count != 0) {
            cartCount.setBackgroundResource(R.drawable.layout_circle);
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(String.valueOf(count));
        } else {
            cartCount.setVisibility(View.GONE);
        }

        refreshMerchants();
    }

    /**
     * Shows progress, which onCustomerAddresses, onBestEta or onAddressToGeo later hide. The
     * stored address is applied synchronously before the order-history and campaign requests go
     * out.
     */
    public final void refreshMerchants() {
        showProgress();

        applySelectedAddress();

        loadOrderHistory();

        MerchantsController controller = MerchantsController.getInstance();
        controller.listener = this;
        // The reply arrives in onNoticeCampaigns, which also ends the fragment's pull-to-refresh
        // state.
        pendingRequests.add(shibuyaManager.getNoticeCampaigns(controller, controller, -1, true));

    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        titleView.setText(getString(R.string.merchant_screen_title));
        backButton.setVisibility(View.GONE);
        setSelectAddressVisible(false);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setOnClickListener(this);
    }

    /**
     * Both icon2 and goto_cart_btn open the cart, but only the openCart path adds the
     * open_browsing extra.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.target_areas_text:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the delivery-area page in the in-app web view, titled with the localized
                // delivery-area string.
                intent.putExtra("web_url", "https://delivery-info.example/faq/areas.html");
                intent.putExtra("web_title", getResources().getString(R.string.delivery_area_map));
                startActivity(intent);
                break;

            case R.id.hamburger:
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    // The menu-open event is tracked only when the drawer opens, not when it
                    // closes.
                    App.getInstance().getTracker().trackMenuOpened();
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;

            case R.id.icon2:
                Intent cartIntent = new Intent(this, AddToCartActivity.class);
                startActivity(cartIntent);
                break;

            case R.id.active_order_icon:
                Intent activeOrder = new Intent(this, ActiveOrderDetailsActivity.class);
                startActivity(activeOrder);
                break;

            case R.id.select_address:
                showFragment(AddressOptionsFragment.newInstance());
                break;

            case R.id.goto_cart_btn:
                openCart();
                break;

            default:
                break;
        }
    }

    @Override
    public void setCommonNavigation() {
        hamburgerButton.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.left_drawer) instanceof NaviFragment) {
            naviFragment = (NaviFragment) fm.findFragmentById(R.id.left_drawer);
        } else {
            naviFragment = NaviFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.left_drawer, naviFragment).commitAllowingStateLoss();
        }
        hamburgerButton.setOnClickListener(this);
    }


    @Override
    public final void onOrderDetails(GetOrderDetailsResponse[] orderDetails) {

        removeFinishedRequests();

        if (orderDetails != null && orderDetails.length == 0) {
            setSelectAddressVisible(false);
        } else {
            setSelectAddressVisible(true);
        }
    }

    @Override
    public final void onMerchantsLoaded(List<MerchantResponse> merchants) {
    }

    @Override
    public final void onMerchant(final MerchantResponse merchant) {
    }

    @Override
    public final void onCustomerAddresses(GetCustomerAddressesResponse[] customerAddresses) {
        removeFinishedRequests();
        hideProgress();
        if (customerAddresses != null && customerAddresses.length != 0) {
            etaViewHolder.setPreviousAddressHint(getString(R.string.previous_delivered_address));
            etaViewHolder.setPreviousHintVissibility(View.VISIBLE);
            GetCustomerAddressesResponse address = customerAddresses[0];
            etaViewHolder.setAddress(address.getmAddress());
            Location geoLocation = new Location("merchant_screen_geo_location_string");
            geoLocation.setLatitude(address.getmLatitude());
            geoLocation.setLongitude(address.getmLongitude());
            if (address.getmZipCode().isEmpty()) {
                CommonUtils.getZipCodeFromAddress(customerAddresses[0].getmAddress());
            }

            // Built from the first address's text, zip code, id and coordinates.
            AddressItem addressItem = new AddressItem((true), address.getmAddress(), address.getmZipCode(), address.getmId(), address.getmLatitude(), address.getmLongitude());
            handleAddressItem(addressItem);
            // False keeps the ETA bar visible for the saved address.
            updateMerchantsView(false);
        } else {
            // If customer has no any address , getaddress is requested
            MerchantsController controller = MerchantsController.getInstance();
            controller.listener = this;
            pendingRequests.add(shibuyaManager.getAddress(controller, controller));
        }
    }


    @Override
    public final void onAddressFetched() {
        removeFinishedRequests();
        MerchantsController controller = MerchantsController.getInstance();
        controller.listener = this;
        pendingRequests.add(shibuyaManager.getAddressInfo(controller, controller));
    }

    @Override
    public final void onAddressInfo(GetAddressInfoResponse info) {
        removeFinishedRequests();
        ArrayList<AddressInfoResponse> addressInfo = info.getContacts();
        if (addressInfo.size() != 0) {
            AddressInfoResponse addDetails = addressInfo.get(0);
            etaViewHolder.setPreviousHintVissibility(View.GONE);
            String address = addDetails.getState()
                    + addDetails.getCity() + addDetails.getStreet();
            etaViewHolder.setAddress(address);
            String zipCode = addDetails.getZip();
            // Set before sending, so onError can recognise a failure of this particular request.
            addressRequested = true;
            MerchantsController controller = MerchantsController.getInstance();
            controller.listener = this;
            controller.zipCode = zipCode;
            pendingRequests.add(shibuyaManager.getAddressToGeo(controller, controller,
                    address != null ? CheckoutUtils.formatAddress(address) : CheckoutUtils.formatAddress(""),
                    zipCode));
        } else {
            updateMerchantsView(true);
        }

    }

    @Override
    public final void onMultipleProducts(GetMultipleProductResponse[] response) {

        removeFinishedRequests();
        MerchantsController.saveProducts(response);

        AddressItem displayingAddressItem = MerchantsController.getInstance()
                .getDisplayingAddressItem();

        selectedLocation.setLatitude(displayingAddressItem.getLatitude());
        selectedLocation.setLongitude(displayingAddressItem.getLongitude());

        if (displayingAddressItem.getZipcode() == null) {
            // no zip code stored, try to derive it from the address
            String zipCode = CommonUtils.getZipCodeFromAddress(displayingAddressItem.getFullAddress());

            if (zipCode.isEmpty()) {
                // no zip code could be derived from the address
                MerchantsController.getInstance().requestMerchants(this,
                        pendingRequests, shibuyaManager, selectedLocation);
            } else {
                requestMerchantsByLocation(selectedLocation, zipCode);
            }
        } else {
            requestMerchantsByLocation(selectedLocation, displayingAddressItem.getZipcode());

        }

    }

    @Override
    public final void onOperationHours(OperationHourResponse operationHourResponse) {
        removeFinishedRequests();

        String startTime = "";
        String endTime = "";

        if (operationHourResponse != null) {
            startTime = operationHourResponse.getmStartTime();
            endTime = operationHourResponse.getmEndTime();
        }

        errorHandler.handleErrorWithValues(ErrorHandler
                .createNetworkError(2005), startTime, endTime);
    }

    @Override
    public final void onBestEta(BestETAResponse bestETAResponse) {
        removeFinishedRequests();
        hideProgress();
        etaViewHolder.setEtaPrgressBarVisibility(View.GONE);
        etaStatus = bestETAResponse.getStatus();
        switch (etaStatus) {
            case 0:
                etaViewHolder.setEtaTextVisibility(View.VISIBLE);
                etaViewHolder.setIndicationArrowVisibility(View.VISIBLE);
                etaViewHolder.setEtaText(CommonUtils.formatEtaMinutes(this, bestETAResponse.getLow()));
                break;
            case 1:
                errorHandler.handleError(ErrorHandler.createNetworkError(2000));
                break;
            case 2:
                showErrorState(2,
                        getString(R.string.merchant_screen_generic_error_title),
                        getString(R.string.merchant_screen_generic_error_description));
                break;
            case 3:
                showErrorState(3,
                        getString(R.string.merchant_screen_invalid_cart_title),
                        getString(R.string.merchant_screen_invalid_cart_msg));
                break;
            case 4:
                showErrorState(4,
                        getString(R.string.merchant_screen_generic_error_title),
                        getString(R.string.merchant_screen_generic_error_description));
                break;
            case 5:
                showErrorState(5,
                        getString(R.string.merchant_screen_generic_error_title),
                        getString(R.string.merchant_screen_generic_error_description));
                break;
            case 6:
                showErrorState(6,
                        getString(R.string.merchant_no_partner_available),
                        getString(R.string.merchant_check_contents));
                break;
            case 7:
                showErrorState(7,
                        getString(R.string.merchant_screen_generic_error_title),
                        getString(R.string.merchant_screen_generic_error_description));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAddressToGeo(AddressToGeoResponse addressToGeoResponse, String fullAddress) {
        removeFinishedRequests();
        addressRequested = false;
        hideProgress();
        etaViewHolder.setEtaTextVisibility(View.VISIBLE);
        boolean isOutsideDeliveryRegion = false;
        Location location = new Location("Selected Geo");
        location.setLatitude(addressToGeoResponse.getLatitude());
        location.setLongitude(addressToGeoResponse.getLongitude());
        // Only a location inside the delivery area is saved through saveAddress here. Either way,
        // the merchants view is refreshed with the result of the area check.
        if (AddressController.getInstance().isOutsideDeliveryArea(location)) {
            isOutsideDeliveryRegion = true;
        } else {
            AddressItem addressItem = new AddressItem(etaViewHolder.getAddress(),
                    fullAddress, addressToGeoResponse.getLatitude(), addressToGeoResponse.getLongitude());
            saveAddress(addressItem);

        }
        updateMerchantsView(isOutsideDeliveryRegion);

    }

    /**
     * Saving needs a zip code. If one is stored or can be derived from the address text it is set
     * and saved; otherwise merchants are requested by location alone, and preferences and the
     * controller's address are left unchanged.
     */
    private void handleAddressItem(AddressItem addressItem) {
        // If address has zip code , we are good to save address else reverseGeo is needed
        if (addressItem.getZipcode() != null && !addressItem.getZipcode().isEmpty()) {

            saveAddress(addressItem);
        } else {
            String zipCode = CommonUtils.getZipCodeFromAddress(addressItem.getFullAddress());
            if (zipCode.isEmpty()) {
                // no zip code could be derived from the address
                selectedLocation.setLatitude(addressItem.getLatitude());
                selectedLocation.setLongitude(addressItem.getLongitude());
                MerchantsController.getInstance().requestMerchants(this,
                        pendingRequests, shibuyaManager, selectedLocation);
            } else {
                addressItem.setZipcode(zipCode);
                saveAddress(addressItem);
            }
        }
    }

    /**
     * Points selectedLocation at the address, then sends one request: multiple products when the
     * cart has items (that reply then requests best ETA), otherwise best ETA directly. Preferences
     * and the controller's inside-delivery address are written either way; a non-null inside
     * address makes loadCustomerAddresses skip the saved-address fetch on the next resume.
     */
    private void saveAddress(AddressItem addressItem) {

        double addressLong = addressItem.getLongitude();
        double addressLat = addressItem.getLatitude();
        selectedLocation.setLongitude(addressLong);
        selectedLocation.setLatitude(addressLat);
        if (MerchantsController.getInstance().countCartProducts(context) != 0) {

            //Here Getting all products details from multiple product api

            etaStatus = 0;

            // Must be set before the request, because onMultipleProducts reads it back.
            MerchantsController.getInstance().setDisplayingAddressItem(addressItem);
            String prodductIds = MerchantsController.getInstance().getCartProductIds(context);
            MerchantsController controller = MerchantsController.getInstance();
            controller.listener = this;
            pendingRequests.add(shibuyaManager.getMultipleProducts(controller, controller, prodductIds));
        } else {
            // ETA Service with Location coordinates
            requestMerchantsByLocation(selectedLocation, addressItem.getZipcode());
        }
        PreferenceUtils.setLatitude(this, addressItem.getLatitude());
        PreferenceUtils.setLongitude(this, addressItem.getLongitude());
        PreferenceUtils.setSelectedAddress(this, addressItem.getFullAddress());
        PreferenceUtils.setSelectedZipCode(this, addressItem.getZipcode());

        setAddressToController(addressItem);
    }

    @Override
    public final void onGeoToAddress(GeoToAddressResponse geoToAddressResponse) {

        removeFinishedRequests();
        String address = AddressController.getInstance().getInsideDeliveryAddress()
                .getFullAddress();
        String zipCode = geoToAddressResponse.getZip();
        etaViewHolder.setAddress(address);

        AddressItem addressItem = new AddressItem();
        addressItem.setFullAddress(address);
        addressItem.setZipcode(zipCode);
        addressItem.setLongitude(selectedLocation.getLongitude());
        addressItem.setLatitude(selectedLocation.getLatitude());
        AddressController.getInstance().setInsideDeliveryAddress(addressItem);
        saveAddress(addressItem);

    }

    @Override
    public final void onError(VolleyError volleyError) {
        merchantsFragment.refreshComplete();
        if (addressRequested) {
            // address not get
            new StringBuilder("IsAddressToGeoRequest ").append(addressRequested);
            addressRequested = false;
            AddressController.getInstance().setInsideDeliveryAddress(null);
            updateMerchantsView(true);
        } else {
            errorHandler.handleError(volleyError);
        }
    }

    @Override
    public final void onMapJson(ShibuyaMapJsonResponse response) {

        removeFinishedRequests();
        AddressController.getInstance().setDeliveryArea(response.getDeliverableArea());
        AddressItem addressItem = new AddressItem(false, response.getmDefaultAddress(), null, 0,
                response.getDefaultLatitude(), response.getDefaultLongitude());
        AddressController.getInstance().setDefaultAddressItem(addressItem);
        PreferenceUtils.setMOSAddressZipcode(this, CommonUtils.getZipCodeFromAddress(response.getmDefaultAddress()));
        PreferenceUtils.setCheckoutSuccessUrlPrefix(this, response.getmCheckoutSuccessUrlPrefix());
        PreferenceUtils.setCheckoutOrderDispatchUrlPrefix(this,
                response.getmCheckcoutOrderDispatchUrlPrefix());
        PreferenceUtils.setCheckoutLoginUrlPrefix(this, response.getmCheckoutLoginUrlPrefix());
        PreferenceUtils.setCheckoutUrl(this, response.getmCheckoutUrl());
        PreferenceUtils.setCheckoutFailedUrl(this, response.getmCheckoutFailedUrl());
    }

    @Override
    public final void onNoticeCampaigns(NoticeCampaignResponse[] campaigns) {
        removeFinishedRequests();
        if (campaigns != null && campaigns.length > 0) {
            bannerHandler.loadBanner(campaigns);
        } else {
            bannerHandler.clearBanner();
        }
        if (campaigns != null && campaigns.length > 0) {
            merchantsFragment.setBannerShown(true);
        } else {
            merchantsFragment.setBannerShown(false);
        }

        merchantsFragment.refreshComplete();

    }

    @Override
    public final void onRetry() {
        applySelectedAddress();
    }

    @Override
    public final void onDismiss() {
        // nothing to do
    }

    /**
     * Both callers pass the login state as isFromHome. Saved addresses are requested only when it
     * is true and no inside-delivery address is stored yet.
     */
    public final void loadCustomerAddresses(boolean isFromHome) {

        if (isFromHome) {
            if (AddressController.getInstance().getInsideDeliveryAddress() == null) {
                MerchantsController controller = MerchantsController.getInstance();
                controller.listener = this;
                pendingRequests.add(shibuyaManager.getCustomerAddresses(controller, controller));
            }

        }
    }

    /**
     * Passes the stored inside-delivery address, possibly null, on to applyAddress.
     */
    private void applySelectedAddress() {

        AddressItem addressItem = AddressController.getInstance().getInsideDeliveryAddress();
        if (addressItem != null) {
            applyAddress(addressItem);
        } else {
            applyAddress(null);
        }
    }

    /**
     * A null address means no deliverable address is known, so the ETA bar is hidden. Otherwise
     * the bar shows the address, handleAddressItem starts its requests, and the previous-address
     * hint follows the item's isPreviousAddress flag.
     */
    private void applyAddress(AddressItem addressItem) {
        boolean isOutside = false;
        if (addressItem != null) {
            etaViewHolder.setAddress(addressItem.getFullAddress());
            handleAddressItem(addressItem);
            if (addressItem.isPreviousAddress) {
                etaViewHolder.setPreviousHintVissibility(View.VISIBLE);
                etaViewHolder.setPreviousAddressHint(getString(R.string.previous_delivered_address));
            } else {
                etaViewHolder.setPreviousHintVissibility(View.GONE);
            }
        } else {
            isOutside = true;
        }

        updateMerchantsView(isOutside);
    }

    /**
     * The fragment is always asked for merchants; only the ETA bar's visibility depends on
     * isOutside. List padding is updated after that visibility change, and the footer is refreshed
     * last.
     */
    public final void updateMerchantsView(boolean isOutside) {

        merchantsFragment.requestMerchants();
        if (isOutside) {
            etaViewHolder.setItemViewVisibility(View.GONE);
        } else {
            etaViewHolder.setItemViewVisibility(View.VISIBLE);
        }
        merchantsFragment.updateListPadding();
        addressCartInfoFooter.updateFooterState();
    }

    /**
     * After a login the member's saved addresses are requested, as on resume.
     */
    public final void onLoginStateChanged(boolean isLoggedIn) {
        loadCustomerAddresses(isLoggedIn);
    }

    /**
     * The active-order icon and the footer follow the login state.
     */
    public final void refreshViews() {
        loadOrderHistory();
        addressCartInfoFooter.updateFooterState();
    }

    /**
     * The login button of this screen is the drawer's.
     */
    public final void showLoginButton(boolean show) {
        // If the drawer's login view is not in the hierarchy, nothing happens.
        View loginButton = findViewById(R.id.menu_login);
        if (loginButton != null) {
            loginButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In the error states of the ETA bar that concern the cart's contents (3, 4 and 6), the bar
     * opens the cart.
     */
    final void onAddressBarClicked() {
        openCart();
    }

    /**
     * Unlike the icon2 path, this intent carries open_browsing set to true.
     */
    final void openCart() {
        Intent cartIntent = new Intent(context, AddToCartActivity.class);
        cartIntent.putExtra("open_browsing", true);
        startActivity(cartIntent);
    }

    /**
     * With an empty product table the ETA part of the bar is hidden and no request is sent.
     * Otherwise the coordinates are stored and best ETA is requested, with a flag that is true
     * only when getAllProducts returns an empty list.
     */
    private void requestMerchantsByLocation(Location location, String zipcode) {

        if (DataBaseQuery.getProductCount() == 0) {
            //Merchants are should not visible to the customer
            etaViewHolder.setEtaparentVisibility(View.GONE);
            etaStatus = 0;

        } else {
            etaViewHolder.setEtaparentVisibility(View.VISIBLE);
            PreferenceUtils.setLatitude(this, location.getLatitude());
            PreferenceUtils.setLongitude(this, location.getLongitude());
            MerchantsController controller = MerchantsController.getInstance();
            controller.listener = this;
            pendingRequests.add(shibuyaManager.getBestEta(controller, controller, location.getLatitude(),
                    location.getLongitude(), DataBaseQuery.getAllProducts().size() != 0 ? false
                            : true, zipcode));
        }
    }

    @Override
    public void onBackPressed() {

        if (!AppExitHandler.INSTANCE.confirmPending && !navigateToMerchants) {
            AppExitHandler.INSTANCE.requestExit(this);
        } else {
            AppExitHandler.INSTANCE.reset();
            AppController.getInstance().resetState();
            finish();
        }
    }

    private void setAddressToController(AddressItem addItem) {
        AddressController.getInstance().setInsideDeliveryAddress(addItem);
    }

    /**
     * The bar stays visible but its ETA part is hidden, and the arrow shows only for status 3. The
     * hint line takes the title and the address line takes the description, so the address text is
     * replaced until applyAddress or onCustomerAddresses writes it again.
     */
    private void showErrorState(int status, String statusError, String details) {
        etaViewHolder.setItemViewVisibility(View.VISIBLE);
        etaViewHolder.setEtaparentVisibility(View.GONE);

        if (status != 3) {
            etaViewHolder.setIndicationArrowVisibility(View.GONE);
        } else {
            etaViewHolder.setIndicationArrowVisibility(View.VISIBLE);
        }
        etaViewHolder.setPreviousHintVissibility(View.VISIBLE);
        etaViewHolder.setPreviousAddressHint(statusError);
        etaViewHolder.setAddress(details);
        merchantsFragment.updateListPadding();
    }

    /**
     * A logged-out user gets the icon hidden at once; for a member, onOrderDetails decides after
     * the reply.
     */
    public final void loadOrderHistory() {

        if (LoginManager.instance.getLoginService().isLoggedIn()) {
            MerchantsController controller = MerchantsController.getInstance();
            controller.listener = this;
            pendingRequests.add(shibuyaManager.getActiveOrderHistory(controller, controller));
        } else {
            setSelectAddressVisible(false);
        }
    }

    /**
     * Controls the active-order icon; its click listener is attached only when the icon is shown.
     */
    private void setSelectAddressVisible(boolean isVisible) {

        if (isVisible) {
            activeOrderIcon.setVisibility(View.VISIBLE);
            activeOrderIcon.setOnClickListener(this);
        } else {
            activeOrderIcon.setVisibility(View.GONE);
        }
    }
}
