/*
 * Runs the checkout screen for the cart stored in the local database: it shows the user's address,
 * phone number, cart subtotal, delivery fee and delivery-time window, then opens a web view with a
 * signed order. Data loads as a chain of server calls that all land in onResponse: the telephone
 * reply triggers the delivery-options and e-mail requests, the delivery options trigger the ETA
 * request, and the e-mail reply triggers the kana-name request. Pressing checkout starts a second
 * chain: service status, product fetch, ValidateCartContentsTask, onResult, a fresh ETA and
 * finally submitCart, which sends the cart. Fields such as selectedDelivery, hasLocation,
 * etaAvailable and checkoutRequested carry state between these callbacks, and updateCheckoutButton
 * reads them to enable the button.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.CheckoutAdapter;
import jp.co.valvilio.shibuya.customer.app.api.request.GetTelephoneRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetUserEmailAddressRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetUserKanaNameRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.SendCartRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetTelephoneResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetUserEmailAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.SendCartResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ServiceStatusResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.UserKanaNameResponse;
import jp.co.valvilio.shibuya.customer.app.common.error.ErrorHandler;
import jp.co.valvilio.shibuya.customer.app.common.tools.AsyncListener;
import jp.co.valvilio.shibuya.customer.app.common.tools.BaseAsyntask;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.model.ProductSendCart;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.CartErrorDialog;
import jp.co.valvilio.shibuya.customer.app.ui.info.EtaInfoFragment;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaHomeActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.AnimationUtility;
import jp.co.valvilio.shibuya.customer.app.utils.CheckoutUtils;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;
import jp.co.valvilio.shibuya.customer.app.utils.UIUtilis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for every request it enqueues, for its background task and for its dialogs,
 * so each callback tells its cases apart by response type or by the flags below.
 */
public class CheckoutActivity extends BaseActivity implements
        View.OnClickListener, Response.ErrorListener, Response.Listener, AsyncListener,
        CartErrorDialog.CartErrorDismissListener, AdditionalAddressInfoDialog.AdditionalInfoListener,
        EditPhoneNumberDialog.EditContactListener {

    private static boolean cartSaved = false, deliveryAdded = false;
    /**
     * Delivery option currently applied; it is null until selectDeliveryOption picks one. While it
     * is null, the checkout button stays disabled and a send-cart reply is rejected.
     */
    private DeliveryOptionResponse selectedDelivery;
    private TextView subTotalText;
    private TextView totalPriceText;
    /**
     * Sum of price times quantity over the cart rows, built in showCartSubtotal; the delivery fee
     * is added only for display in setCartTotal and is never stored here.
     */
    private int cartSubtotal;
    private TextView deliveryFeesText;
    private TextView locationText;
    private ImageView checkoutButton;
    private CheckBox agreementCheckBox;
    /**
     * Set only by applyPhoneNumber, true for a 10- or 11-character all-digit number; it gates the
     * checkout click rather than the button's enabled state.
     */
    private boolean phoneNumberValid;
    /**
     * Set from the saved address text in setLocation and from the saved latitude in
     * fetchDeliveryOptions; whichever ran last decides.
     */
    private boolean hasLocation;
    /**
     * Holds the last ValidateCartContentsTask result; submitCart sends only while it is false.
     */
    private boolean addressValidated;
    /**
     * True only after an ETA reply with status 0; submitCart refuses to send without it.
     */
    private boolean etaAvailable;
    /**
     * Marks a pending checkout so the next ETA reply goes on to submitCart; cleared once the cart
     * is sent.
     */
    private boolean checkoutRequested;
    ListView generalInfoList;
    private LinearLayout alcoholWarningLayout;
    private String emailAddress;
    private TextView footerTextView;
    private TextView shippingDescription;
    /**
     * Products returned by the multiple-products request, read by ValidateCartContentsTask.
     */
    GetMultipleProductResponse[] products;
    /**
     * Request body filled in stages: items in showCartSubtotal, delivery id in setDeliveryInfo,
     * customer details in submitCart.
     */
    private ProductSendCart sendCart;
    /**
     * Loaded once in showCartSubtotal and later used unchanged to build the order XML.
     */
    private ArrayList<ProductInfo> cartProducts;

    private TextView etaTimeText, etaDateText, phoneNumberText, additionalAddressText;
    private ArrayList<DeliveryOptionResponse> deliveryOptions
            = new ArrayList<>();
    /**
     * Ids of the cart rows collected in requestCartProducts; ValidateCartContentsTask removes
     * validatedIds from it and treats whatever remains as sold out.
     */
    private ArrayList<String> productIds = new ArrayList<>();
    /**
     * Ids the server returned for the cart; cleared after each validation that finds no changed
     * product.
     */
    private ArrayList<String> validatedIds = new ArrayList<>();
    /**
     * Stays empty until the kana-name reply arrives; submitCart sends whatever value it holds at
     * that moment.
     */
    private String kanaName = "";

    /**
     * Builds the list with a header (user, address, phone) and footer (totals, ETA, agreement,
     * checkout button), fills them from preferences and the local cart, and starts the loading
     * chain with the telephone request. The button starts disabled because the agreement is
     * unchecked and no delivery option is chosen yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_checkout);
        super.onCreate(savedInstanceState);
        bindActionBarViews();
        // Initialised before the cart queries further down in this method.
        DataBaseHelper.init(this);
        sendCart = new ProductSendCart();
        generalInfoList = (ListView) findViewById(R.id.list_general_info);
        generalInfoList.setDividerHeight(0);

        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header =
                (ViewGroup) inflater.inflate(R.layout.checkout_listview_general_info_header,
                        generalInfoList, false);
        final ViewGroup footer =
                (ViewGroup) inflater.inflate(R.layout.checkout_listview_general_info_footer,
                        generalInfoList, false);

        footerTextView = new TextView(this);
        // The header and first footer are added with isSelectable false, so taps on them are not
        // list item clicks; the plain TextView footer is added as a normal item.
        generalInfoList.addHeaderView(header, null, false);
        generalInfoList.addFooterView(footer, null, false);
        generalInfoList.addFooterView(footerTextView);

        header.findViewById(R.id.btn_edit_additional_address).setOnClickListener(this);
        header.findViewById(R.id.btn_edit_phone_number).setOnClickListener(this);
        header.findViewById(R.id.btn_edit_location).setOnClickListener(this);
        locationText = (TextView) header.findViewById(R.id.text_location);
        additionalAddressText = (TextView) header.findViewById(R.id.text_additional_address);
        phoneNumberText = (TextView) header.findViewById(R.id.text_phone_number);

        ((TextView) header.findViewById(R.id.label_phone_number)).setText(
                UIUtilis.highlightChangeText(this, R.string.phone_number));
        ((TextView) header.findViewById(R.id.label_location)).setText(
                UIUtilis.highlightChangeText(this, R.string.shipping_address));

        checkoutButton = (ImageView) footer.findViewById(R.id.checkoutBtn);
        checkoutButton.setOnClickListener(this);

        footer.findViewById(R.id.info_iconID).setOnClickListener(this);
        etaTimeText = (TextView) footer.findViewById(R.id.eta_time);
        etaDateText = (TextView) footer.findViewById(R.id.eta_date);

        subTotalText = (TextView) footer.findViewById(R.id.text_sub_total);
        totalPriceText = (TextView) footer.findViewById(R.id.CheckoutTotalPrice);
        deliveryFeesText = (TextView) footer.findViewById(R.id.deliveryFeesValue);
        shippingDescription = (TextView) footer.findViewById(R.id.shipping_description);
        alcoholWarningLayout = (LinearLayout) footer.findViewById(R.id.alcohal_warning);

        footer.findViewById(R.id.rakuten_logo_id).setVisibility(View.GONE);
        footer.findViewById(R.id.rakuten_logo_id).setVisibility(View.GONE);

        agreementCheckBox = (CheckBox) footer.findViewById(R.id.checkout_agreement);
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The adapter count includes the header and footers, so count minus one is the
                // last row, which brings the footer's checkout area into view.
                if (isChecked) {
                    generalInfoList.setSelection(
                            (generalInfoList.getAdapter().getCount()) - 1);
                    generalInfoList.smoothScrollToPosition(
                            (generalInfoList.getAdapter().getCount()) - 1);
                    footer.findViewById(R.id.rakuten_logo_id)
                            .setVisibility(View.VISIBLE);

                } else {
                    AnimationUtility.slideOutActionBar(
                            getApplicationContext(),
                            footer.findViewById(R.id.rakuten_logo_id));
                }
                // The agreement is one of the three conditions in updateCheckoutButton, so every
                // toggle re-evaluates the button.
                updateCheckoutButton();
            }
        });

        String username = PreferenceUtils.getUsername(this);
        ((TextView) header.findViewById(R.id.text_user))
                .setText(
                        UIUtilis.formatUsername(this, new String[]{username}));

        // setLocation calls updateCheckoutButton, so agreementCheckBox and checkoutButton must
        // already be bound above this line.
        setLocation();
        additionalAddressText.setText(PreferenceUtils.getAdditionalDeliveryAddress(this));
        updateCheckoutButton();
        showProgress();
        // The telephone reply starts the loading chain; the progress shown here is hidden by the
        // ETA reply or by a null reply.
        pendingRequests.add(shibuyaManager.enqueue(new GetTelephoneRequest
                .Builder()
                .build(this, this)));

        // Runs before any delivery selection, since selectDeliveryOption compares thresholds
        // against cartSubtotal.
        showCartSubtotal();
        CheckoutAdapter adapter = new CheckoutAdapter(this);
        generalInfoList.setAdapter(adapter);

        checkAlcoholWarning();
        onContentReady();
        App.getInstance().getTracker().trackCartDetail(null);
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon
                .setImageResource(R.drawable.icon_close);
        secondIcon.setOnClickListener(this);
        cartCount.setVisibility(View.GONE);
        titleView.setText(getString(R.string.checkout_title));
    }

    /**
     * Shows the list from its header once the header, the cart rows and the footer are in place.
     */
    private void onContentReady() {
        generalInfoList.setSelection(0);
    }

    /**
     * Shows the alcohol warning if any cart row's alcohol flag equals the string "true". It never
     * hides the layout, so otherwise the layout's own default visibility applies.
     */
    private void checkAlcoholWarning() {
        ArrayList<ProductInfo> cartProducts = DataBaseQuery
                .getAllProducts();
        for (int i = 0; i < cartProducts.size(); i++) {
            if (cartProducts.get(i).getmAlcohol() != null
                    && cartProducts.get(i).getmAlcohol().equals("true")) {
                alcoholWarningLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Starts the checkout chain with a service-status request; onResponse continues it only on
     * status "1". onDismiss also calls it to restart the chain.
     */
    private void startCheckout() {
        showProgress();
        pendingRequests.add(shibuyaManager
                .getServiceStatus(this, this));
    }

    /**
     * Update the UI for selected delivery option
     */
    public void setDeliveryInfo(DeliveryOptionResponse deliveryOption) {
        if (deliveryOption != null) {
            selectedDelivery = deliveryOption;
            shippingDescription
                    .setText(deliveryOption.getmDescription());
            String price = String.format(
                    getString(R.string.delivery_name_price_format),
                    deliveryOption.getmFees());
            deliveryFeesText.setText(price);
            if (deliveryOption.getmId() == 1) {
                PreferenceUtils.setDeliveryMethod(this, "Discount");
            } else {
                PreferenceUtils
                        .setDeliveryMethod(this, "Regular");
            }
            sendCart.setDeliveryMethodId(String.valueOf(deliveryOption
                    .getmId()));
            setCartTotal(deliveryOption.getmFees());

            updateCheckoutButton();
        }
    }

    /**
     * Example: a cartSubtotal of 2480 and fees of 300 give 2780, shown after the yen sign with
     * commas added by CommonUtils.formatNumberWithCommas.
     */
    private void setCartTotal(final int fees) {
        int total = cartSubtotal + fees;
        totalPriceText.setText("￥"
                + CommonUtils.formatNumberWithCommas(String
                .valueOf(total)));
    }

    /**
     * Here hasLocation means only that the saved address string is non-empty.
     */
    private void setLocation() {
        String cartAddress = PreferenceUtils.getSelectedAddress(this);
        hasLocation = !TextUtils.isEmpty(cartAddress);
        updateCheckoutButton();
        locationText.setText(cartAddress);
    }

    /**
     * Accepts 10 or 11 characters, all digits. For example "0312345678" passes, while a 9-digit
     * value or one still containing hyphens fails and shows an alert. The text is displayed either
     * way, so an invalid number stays visible for editing.
     */
    private void applyPhoneNumber(String phoneNumber) {
        if (phoneNumber.length() > 9
                && phoneNumber.length() < 12 && TextUtils.isDigitsOnly(phoneNumber)) {
            phoneNumberValid = true;
        } else {
            CommonUtils.showAlertDialog(this,
                    getResources().getString(R.string.change_phone_number),
                    getResources()
                            .getString(R.string.error_phone_number));
            phoneNumberValid = false;
        }
        phoneNumberText.setText(phoneNumber);
        updateCheckoutButton();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        errorHandler.handleError(error);
    }

    @Override
    public final void onResponse(Object response) {
        removeFinishedRequests();
        if (!isFinishing() && response != null) {
            if (response instanceof ServiceStatusResponse) {
                String status = ((ServiceStatusResponse) response)
                        .getmServiceStatus();
                // Status "1", compared ignoring case, lets checkout continue to the product check.
                // Any other value ends the chain with a network error built from code 503.
                if (status.equalsIgnoreCase("1")) {
                    requestCartProducts();
                } else {
                    hideProgress();
                    errorHandler.handleError(ErrorHandler
                            .createNetworkError(503));
                }
            }

            if (response instanceof GetMultipleProductResponse[]) {
                products = (GetMultipleProductResponse[]) response;
                // Collects the ids the server still returns, for comparison against productIds in
                // the validation task.
                for (GetMultipleProductResponse product : products) {
                    validatedIds.add(String.valueOf(product.getmId()));
                }

                // Its Boolean result comes back through onResult.
                new ValidateCartContentsTask(this, this)
                        .execute();
            }

            if (response instanceof GetTelephoneResponse) {
                String telephoneNumber = ((GetTelephoneResponse) response)
                        .getmTelePhoneNumber();
                // Hyphens are stripped before validation, so "03-1234-5678" becomes the 10-digit
                // "0312345678".
                telephoneNumber = telephoneNumber.replace("-", "");
                applyPhoneNumber(telephoneNumber);
                // Delivery options and the e-mail address are requested only after the phone reply
                // arrives.
                pendingRequests
                        .add(shibuyaManager
                                .getDeliveryOptions(this, this));

                pendingRequests.add(shibuyaManager.enqueue(new GetUserEmailAddressRequest.Builder().build(this, this)));
            }

            if (response instanceof SendCartResponse) {
                SendCartResponse resp = (SendCartResponse) response;
                // The cart id is saved even when it is empty; an empty id then aborts with the
                // cart error dialog.
                PreferenceUtils.setCartID(this, resp.getCartId());

                if (TextUtils.isEmpty(resp.getCartId())) {
                    hideProgress();
                    showCartError();
                    return;
                }

                ProductInfo product = new ProductInfo();
                if (selectedDelivery == null) {
                    hideProgress();
                    showCartError();
                    return;
                }
                if (!deliveryAdded) {
                    deliveryAdded = true;
                }

                // The delivery fee travels as a one-unit pseudo product; option id 2 with fee 300
                // becomes product "DeliveryMethod_2" priced 300.
                product.setProductId("DeliveryMethod_"
                        + selectedDelivery.getmId());
                product.setProductPrice(selectedDelivery.getmFees());
                product.setProductName(selectedDelivery.getmName());
                product.setQuantity(1);

                String orderXml;
                try {
                    // Uses cartProducts as loaded in onCreate, not a fresh database read.
                    orderXml = CheckoutUtils.buildOrderXml(
                            cartProducts, resp.getCartId(), product);
                } catch (IOException e) {
                    hideProgress();
                    showCartError();
                    return;
                }

                // The web view gets the URL-safe Base64 order and its signature, both computed
                // from the same XML string. The URL comes from preferences with surrounding spaces
                // trimmed.
                String encodedOrder = CheckoutUtils
                        .encodeBase64Url(orderXml);
                String signedData = CheckoutUtils
                        .computeSignature(orderXml);

                final Intent intent = new Intent(this,
                        WebViewActivity.class);
                final String checkoutUrl = PreferenceUtils
                        .getCheckoutUrl(this).trim();
                intent.putExtra("web_url", checkoutUrl);
                intent.putExtra("postdata", encodedOrder);
                intent.putExtra("signed_data", signedData);
                intent.putExtra("CheckoutActivity", "CheckoutActivity");
                hideProgress();
                startActivity(intent);

            }

            if (response instanceof BestETAResponse) {
                final BestETAResponse etaResponse = (BestETAResponse) response;

                // Status 0 means a window is available. Any other status clears etaAvailable and
                // shows the cart error only when no checkout is pending, since a pending checkout
                // reaches submitCart below, which shows the error itself.
                switch (etaResponse.getStatus()) {
                    case 0:
                        etaAvailable = true;

                        // Tracked as "low-high"; for example, low 20 and high 40 give "20-40".
                        App.getInstance().getTracker().trackCartDetail(etaResponse.getLow() + "-" + etaResponse.getHigh());

                        // formatEtaWindow receives the current time, the negated low bound and the
                        // high bound. It returns the time text in slot 0 and the date text in slot
                        // 1.
                        String[] etaStrings = CommonUtils.formatEtaWindow(this, new Date(), -etaResponse.getLow(), etaResponse.getHigh());

                        etaTimeText.setText(etaStrings[0]);
                        etaDateText.setText(etaStrings[1]);

                        break;
                    default:
                        etaAvailable = false;
                        if (!checkoutRequested) {
                            showCartError();
                        }
                        break;
                }
                hideProgress();

                // A pending checkout continues here whether or not an ETA was found; submitCart
                // decides what happens.
                if (checkoutRequested) {
                    submitCart();
                }

            }

            if (response instanceof DeliveryOptionResponse[]) {
                // The list is replaced, not merged, so a repeated reply does not duplicate
                // options.
                deliveryOptions.clear();
                deliveryOptions.addAll(Arrays
                        .asList((DeliveryOptionResponse[]) response));

                selectDeliveryOption();

                updateCheckoutButton();

                // The ETA is requested after every options reply, which is how the first delivery
                // window appears.
                fetchDeliveryOptions();
            }

            if (response instanceof UserKanaNameResponse) {
                UserKanaNameResponse userKana = (UserKanaNameResponse) response;
                // Combines getmFirstNameKana with getmLastNameKana, separated by one space.
                kanaName = userKana.getmFirstNameKana() + " " + userKana.getmLastNameKana();

            }

            if (response instanceof GetUserEmailAddressResponse) {
                GetUserEmailAddressResponse userEmailAddress = (GetUserEmailAddressResponse) response;
                // A reply without an address leaves emailAddress empty rather than null for
                // submitCart.
                if (userEmailAddress.getmEmailAddress() != null) {
                    emailAddress = userEmailAddress.getmEmailAddress();
                } else {
                    emailAddress = "";
                }
                // The kana name is requested only after the e-mail reply, which ends the loading
                // chain.
                pendingRequests.add(shibuyaManager.enqueue(new GetUserKanaNameRequest.Builder().build(this, this)));
            }

        } else {
            hideProgress();
        }

    }

    /**
     * Reads every cart row, adds each as ProductId, Price and Quantity to the send-cart JSON, and
     * accumulates cartSubtotal; for example, 500 × 2 and 300 × 1 give 1300. It adds onto the
     * field, so it relies on running once per instance, as onCreate does. A JSON failure shows the
     * cart error and leaves the subtotal text and sendCart items unset.
     */
    private void showCartSubtotal() {
        cartProducts = DataBaseQuery
                .getAllProducts();
        JSONArray jsonArray = new JSONArray();
        try {
            for (ProductInfo productInfo : cartProducts) {
                JSONObject product = new JSONObject();
                product.put("ProductId", productInfo.getProductId());
                product.put("Price", productInfo.getProductPrice());
                product.put("Quantity", productInfo.getQuantity());
                jsonArray.put(product);

                cartSubtotal += productInfo.getProductPrice()
                        * productInfo.getQuantity();
            }
        } catch (Exception e) {
            showCartError();
            return;
        }

        String total = CommonUtils.formatNumberWithCommas(String.valueOf(cartSubtotal));

        if (!cartSaved) {
            cartSaved = true;
        }

        subTotalText.setText("￥" + total);
        // When called from onCreate, selectedDelivery is still null, so the total first shows the
        // subtotal alone.
        if (selectedDelivery == null) {
            setCartTotal(0);
        } else {
            setCartTotal(selectedDelivery.getmFees());
        }
        sendCart.setCartItems(jsonArray);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_iconID:
                showFragment(EtaInfoFragment.newInstance());
                break;
            case R.id.checkoutBtn:
                // Set only past the phone check, so a click that shows the phone toast leaves no
                // checkout for a later ETA response to send.
                if (phoneNumberValid) {
                    checkoutRequested = true;
                    Animation a = AnimationUtils.loadAnimation(this,
                            R.anim.anim_alpha_checkout_button);
                    checkoutButton.startAnimation(a);
                    startCheckout();
                } else {
                    Toast.makeText(
                            this,
                            getString(R.string.checkout_phone_toast_msg),
                            Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btn_edit_phone_number:
                Bundle args = new Bundle();
                // The dialog is seeded with the number as displayed; its answer returns through
                // onPhoneNumberConfirmed.
                args.putString("phone_number", phoneNumberText.getText().toString());

                EditPhoneNumberDialog editContactDialog =
                        EditPhoneNumberDialog.newInstance(args);

                editContactDialog.show(getSupportFragmentManager(),
                        "edit.contact.dialog");
                break;
            case R.id.btn_edit_location:
                Intent intent = new Intent(this, ShibuyaHomeActivity.class);
                // onActivityResult matches request code 101 to refresh the address and delivery
                // data.
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_edit_additional_address:
                AdditionalAddressInfoDialog.newInstance().show(getSupportFragmentManager(),
                        "info.address.dialog");
                break;
            case R.id.icon2:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * hasLocation comes from the saved latitude, where -1 means none. With a location, an ETA
     * request goes out for the saved coordinates and zip code. Without one, the cart error dialog
     * appears and no request is made.
     */
    private void fetchDeliveryOptions() {
        hasLocation = PreferenceUtils.getLatitude(this) != -1;
        updateCheckoutButton();

        if (hasLocation) {
            showProgress();
            pendingRequests
                    .add(shibuyaManager
                            .getBestEta(
                                    this,
                                    this,
                                    PreferenceUtils
                                            .getLatitude(this),
                                    PreferenceUtils
                                            .getLongitude(this),
                                    false, PreferenceUtils.getSelectedZipCode(this)));
        } else {
            showCartError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the location screen reselects the delivery option, reloads
        // the address text and refetches the ETA.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            selectDeliveryOption();
            setLocation();
            fetchDeliveryOptions();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks a delivery option by comparing discount thresholds with cartSubtotal. Example with
     * thresholds iterated as 1000, 3000, 5000 and getMaxDiscount giving 5000: a subtotal of 500
     * leaves nextMinDiscount at 0, so the best-fit shipping option wins. A subtotal of 3500 gives
     * nextMinDiscount 3000 and minDiscount 5000, so options between those bounds are sorted and
     * the first is taken. A subtotal of 6000 sets both to 5000, and the whole list is sorted,
     * reversed, and its first item taken.
     */
    private void selectDeliveryOption() {
        if (deliveryOptions.size() != 0) {
            DeliveryOptionHelper helper = new DeliveryOptionHelper(deliveryOptions);
            int minDiscount = 0, nextMinDiscount = 0;

            // last discount threshold the subtotal already reaches
            for (DeliveryOptionResponse discount : helper.discountOptions) {
                int discountThreeshold = discount.getMinOrderDiscount();
                // A threshold above the subtotal keeps the previous value, so nextMinDiscount ends
                // at the last threshold met in iteration order, or 0 if none is met.
                if (cartSubtotal - discountThreeshold < 0) {
                    discountThreeshold = nextMinDiscount;
                }
                nextMinDiscount = discountThreeshold;
            }

            int max = helper.getMaxDiscount();

            // first discount threshold above the subtotal, or the maximum one
            if (cartSubtotal > max) {
                minDiscount = max;
            } else {
                // A subtotal exactly equal to max finds no threshold above it here, leaving
                // minDiscount at 0, which sends it to the final branch below.
                for (DeliveryOptionResponse discount : helper.discountOptions) {
                    int discountThreeshold = discount.getMinOrderDiscount();
                    if (cartSubtotal - discountThreeshold < 0) {
                        minDiscount = discountThreeshold;
                        break;
                    }
                }
            }

            DeliveryOptionResponse deliveryOption;

            if (cartSubtotal < nextMinDiscount
                    || nextMinDiscount == 0) {
                deliveryOption = helper.getBestFitShippingOption();
            } else if (cartSubtotal >= nextMinDiscount
                    && cartSubtotal < minDiscount) {

                List<DeliveryOptionResponse> newListDeliveryOption = new ArrayList<>();

                for (DeliveryOptionResponse temp : helper.discountOptions) {

                    if ((temp.getMinOrderDiscount() >= nextMinDiscount)
                            && (temp.getMinOrderDiscount() <= minDiscount)) {
                        newListDeliveryOption.add(temp);

                    }
                }


                Collections.sort(newListDeliveryOption,
                        helper.new CascadedDiscountOptionComparator());

                deliveryOption = DeliveryOptionHelper.getFirst(newListDeliveryOption);


            } else {
                List<DeliveryOptionResponse> discounts = helper.discountOptions;
                // Sorts helper.discountOptions in place before reversing it.
                Collections.sort(discounts,
                        helper.new CascadedDiscountOptionComparator());
                Collections.reverse(discounts);
                deliveryOption = DeliveryOptionHelper.getFirst(discounts);

            }
            // setDeliveryInfo ignores null, so if getFirst returns null the previous selection
            // stays.
            setDeliveryInfo(deliveryOption);
        } else {
            // With no options nothing is chosen, which keeps the checkout button disabled on its
            // next update.
            selectedDelivery = null;

        }
    }

    @Override
    public final void onResult(Boolean isValid) {
        addressValidated = isValid;

        if (addressValidated) {
            hideProgress();
            submitCart();
        } else {
            fetchDeliveryOptions();
        }
    }

    @Override
    public final void onPhoneNumberConfirmed(String phoneNumber) {
        App.getInstance().getTracker().trackEditPhone();
        applyPhoneNumber(phoneNumber);
    }

    @Override
    public final void onAdditionalInfoSaved(String additionalInfo) {
        additionalAddressText.setText(additionalInfo);
    }

    @Override
    public final void onCartErrorRetry() {
        onBackPressed();
    }

    @Override
    public final void onDismiss() {
        startCheckout();
    }

    @Override
    public final void onRetry() {
        showProgress();
    }

    /**
     * Enables the button only with a location, a checked agreement and a selected delivery option;
     * otherwise it is disabled, unclickable and half transparent. Phone validity is not part of
     * this check; it is tested on click.
     */
    final void updateCheckoutButton() {
        if (!hasLocation || !agreementCheckBox.isChecked() || selectedDelivery == null) {
            checkoutButton.setEnabled(false);
            checkoutButton.setClickable(false);
            checkoutButton.setAlpha(0.5f);
        } else {
            checkoutButton.setEnabled(true);
            checkoutButton.setClickable(true);
            checkoutButton.setAlpha(1f);
        }

    }

    /**
     * Sends the cart only when the last validation found no change and an ETA is available. With
     * an empty address text, it asks for one through ShippingAddressValidationDialog and leaves
     * checkoutRequested set. Otherwise it fills sendCart and enqueues it, and the reply reaches
     * the SendCartResponse branch. In every other case it shows the cart error dialog unless the
     * activity is finishing.
     */
    private void submitCart() {
        if (!addressValidated && etaAvailable) {
            boolean hasAddress = !TextUtils.isEmpty(locationText.getText()
                    .toString());
            if (!hasAddress) {
                ShippingAddressValidationDialog.newInstance()
                        .show(getSupportFragmentManager(),
                                "address.contact.dialog");
            } else {
                // Cleared before sending so a later ETA reply does not submit the cart again.
                checkoutRequested = false;
                showProgress();
                sendCart.setmKanaName(kanaName);
                sendCart.setmEmailID(emailAddress);
                sendCart.setCustomerName(PreferenceUtils.getUsername(this));
                sendCart.setShippingAddress(locationText.getText().toString());
                sendCart.setAdditionalAddressInfo(PreferenceUtils.getAdditionalDeliveryAddress(this));
                sendCart.setPhoneNumber(phoneNumberText.getText().toString());
                // Coordinates and zip code come from preferences, the same values
                // fetchDeliveryOptions uses for the ETA request.
                sendCart.setLat(PreferenceUtils.getLatitude(this));
                sendCart.setLong(PreferenceUtils.getLongitude(this));
                sendCart.setZipCode(PreferenceUtils.getSelectedZipCode(this));
                pendingRequests.add(shibuyaManager.enqueue(new SendCartRequest.Builder().build(this, this, sendCart)));
            }

        } else {
            if (!isFinishing()) {
                showCartError();
            }
        }
    }

    private void showCartError() {
        CartErrorDialog.newInstance().show(getSupportFragmentManager(),
                "dialog.cart.error");
    }

    /**
     * Syncs the cart with the fetched products and flags products no longer returned
     * by the server as sold out; results in true if the cart changed.
     */
    class ValidateCartContentsTask extends BaseAsyntask {

        @Override
        public Object doInBackground(Object[] params) {
            return computeResult();
        }

        public ValidateCartContentsTask(Context mContext, AsyncListener listener) {
            super(mContext, listener);
        }

        @Override
        public final Boolean computeResult() {
            boolean isProductChanged = false;
            boolean marketCheck = false;
            // Every product is synced. After the first one reports a change, later results are
            // ignored, but syncing continues so each row is still updated.
            if (products.length != 0) {
                for (GetMultipleProductResponse product : products) {
                    if (isProductChanged) {
                        DataBaseQuery.syncProductFromResponse(product, false, true);
                    } else {
                        isProductChanged = DataBaseQuery.syncProductFromResponse(product, false, true);
                    }
                }
            }

            // A changed product returns true at once, skipping the sold-out pass and leaving
            // validatedIds uncleared.
            if (isProductChanged) {
                return true;
            } else {
                // Example: cart ids A, B, C and server ids A, C leave B, which is flagged sold out
                // and makes the result true.
                productIds.removeAll(validatedIds);
                if (productIds.size() != 0) {
                    for (String productId : productIds) {
                        DataBaseQuery.updateSoldOutFlag(productId, "true");
                    }
                    marketCheck = true;
                }
                validatedIds.clear();

                return marketCheck;
            }
        }
    }

    private void requestCartProducts() {
        ArrayList<ProductInfo> cartProducts = DataBaseQuery
                .getAllProducts();
        StringBuilder productLists = new StringBuilder();
        // An empty cart ends the checkout chain here, hiding progress and sending no request.
        if ((cartProducts.size()) == 0) {
            hideProgress();
            return;
        }

        for (ProductInfo cartData : cartProducts) {
            productIds.add(cartData.getProductId());

            // TextUtils.isEmpty accepts the builder as a CharSequence, so commas go only between
            // ids, giving for example "12,34,56".
            if (!TextUtils.isEmpty(productLists)) {
                productLists
                        .append(",");
            }
            productLists.append(cartData.getProductId());
        }

        pendingRequests
                .add(shibuyaManager.getMultipleProducts(this, this,
                        productLists.toString()));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, AddToCartActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
