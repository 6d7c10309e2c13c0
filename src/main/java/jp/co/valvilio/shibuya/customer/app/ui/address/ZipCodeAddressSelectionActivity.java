/*
 * Lets the user pick a delivery address in two steps. First a seven-digit postal code is looked up
 * to get the base address, and that address is geocoded and checked against the delivery area.
 * Then a typed address line is geocoded with it, and the result is saved before the activity
 * finishes with RESULT_OK. Every network reply arrives in onResponse or onErrorResponse, which
 * route it using the flags addressFound, validationPending and outOfDeliveryArea. When
 * AddressController has no delivery area yet, the screen also fetches the map data on start and
 * stores it, along with checkout URLs, in preferences.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.request.ZipcodeAddressRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ZipcodeAddressResponse;
import jp.co.valvilio.shibuya.customer.app.common.error.ErrorHandler;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class ZipCodeAddressSelectionActivity extends BaseActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {

    private EditText zipcodeInput = null;
    private Button searchButton = null;
    private LinearLayout addressContent = null, zipcodeErrorLayout = null;
    private LinearLayout validateAddressLayout = null;
    private TextView addressTextView = null;
    private EditText addressInput = null;
    private List<ZipcodeAddressResponse> zipcodeResults = new ArrayList<ZipcodeAddressResponse>();

    private String zipcode = null;
    private String addressLine = null;
    private String address = null;
    private String fullAddress = null;
    /**
     * These stay at -1.0 until a validation geocode reply arrives, and they are persisted only
     * after an inside-area result.
     */
    private double latitude = -1.0;
    private double longitude = -1.0;
    /**
     * This is true while a validation geocode request is outstanding. It lets onErrorResponse
     * retry or show the out-of-area dialog instead of the generic error handling.
     */
    private boolean validationPending = false;
    /**
     * This is set once the fallback lookup in requestAddressValidation has been sent. A later
     * outside-area or empty result then ends in the out-of-area dialog instead of another retry.
     */
    private boolean outOfDeliveryArea = false;

    /**
     * This is true from a successful postal-code reply until the code is edited or validation
     * starts. While it is true, geocode replies go to showAddressResult and requestZipcodeLookup
     * does nothing.
     */
    private boolean addressFound = false;

    @Inject
    ShibuyaManager shibuyaManager3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zipcode_selection);
        super.onCreate(savedInstanceState);

        bindActionBarViews();
        lockDrawer();

        zipcodeInput = (EditText) findViewById(R.id.ed_zipcode);
        addressInput = (EditText) findViewById(R.id.ed_address);
        searchButton = (Button) findViewById(R.id.btn_zipcode);
        addressContent = (LinearLayout) findViewById(R.id.address_content);
        zipcodeErrorLayout = (LinearLayout) findViewById(R.id.zipcode_error_layout);
        addressTextView = (TextView) findViewById(R.id.tv_address);
        validateAddressLayout = (LinearLayout) findViewById(R.id.validate_address);
        validateAddressLayout.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        findViewById(R.id.supportedAreaTv).setOnClickListener(this);
        // Both actions start disabled, and the watchers below enable them only once the input is
        // valid.
        setSearchButtonEnabled(false);
        validateAddressLayout.setEnabled(false);

        //Handle Done-key functionality
        zipcodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestZipcodeLookup();
                    return true;
                }
                return false;
            }
        });
        zipcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search is enabled only at exactly seven characters, so "123456" and "12345678"
                // both disable it.
                boolean isActive = s.length() == 7;
                setSearchButtonEnabled(isActive);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears addressFound so that the next search sends a fresh lookup.
                addressFound = false;
            }
        });


        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                InputMethodManager imm;
                int len = editable.length();

                // Scanning from the end keeps the lower indices valid after a character is
                // removed. For example, pasted "a\nb" becomes "ab" and the keyboard is hidden.
                for (int i = len; i > 0; i--) {
                    if (editable.subSequence(i - 1, i).toString().equals("\n")) {
                        editable.replace(i - 1, i, "");          // Remove Enter key character if available
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);              // Hide Keyboard
                    }
                }


                // The line is stored trimmed, so whitespace-only input counts as empty and keeps
                // validation disabled.
                addressLine = editable.toString().trim();
                if (addressLine.length() == 0) {
                    validateAddressLayout.setBackgroundResource(R.drawable.layout_rounded_grey_solid);
                    validateAddressLayout.setEnabled(false);
                } else {
                    validateAddressLayout.setBackgroundResource(R.drawable.layout_rounded_red_solid);
                    validateAddressLayout.setEnabled(true);
                }

            }
        });

        //Check whether that already loaded geo data, if not load the geo data from server
        if (AddressController.getInstance().getDeliveryArea() == null) {
            pendingRequests.add(shibuyaManager3.getShibuyaMapJson(this, this));
        }
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        // The bar shows only the title and a close icon, whose clicks go to onClick.
        titleView.setText(getString(R.string.zipcode_actionbar_title));
        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setImageResource(R.drawable.icon_close);
        secondIcon.setOnClickListener(this);
    }

    @Override
    public final void onRetry() {
        // No code needed
    }

    @Override
    public final void onDismiss() {
        // No code needed
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zipcode:
                requestZipcodeLookup();
                break;
            case R.id.icon2:
                Intent intent = getIntent();
                // RESULT_CANCELED is set explicitly only when the screen was opened with
                // IS_FROM_SEARCH.
                if (intent.getBooleanExtra("IS_FROM_SEARCH", false)) {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.validate_address:
                showProgress();
                // Both flags are reset so that the reply reaches the last branch of onResponse as
                // a first validation attempt.
                addressFound = false;
                outOfDeliveryArea = false;
                // The parts are joined with the one_empty_char string, so "123-4567", base address
                // A and line L give "123-4567", separator, A, separator, L.
                fullAddress = zipcode + getString(R.string.one_empty_char) + address + getString(R.string.one_empty_char) + addressLine;
                // The zipcode argument is empty here, so the whole combined text is geocoded.
                pendingRequests.add(shibuyaManager3.getAddressToGeo(this, this, fullAddress, ""));
                validationPending = true;
                break;
            case R.id.supportedAreaTv:
                Intent i = new Intent(ZipCodeAddressSelectionActivity.this, WebViewActivity.class);
                i.putExtra("web_url", "https://www.shop.example/faq/areas.html");
                i.putExtra("web_title", getResources().getString(R.string.delivery_area_map));
                startActivity(i);
                break;
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Every reply ends the progress display and prunes finished requests before it is routed.
        hideProgress();
        removeFinishedRequests();

        // For a postal-code reply, the base address is remembered and then geocoded to check the
        // area. The reply passes through the next if without further effect.
        if (response instanceof ZipcodeAddressResponse) {
            final ZipcodeAddressResponse addressResponse = (ZipcodeAddressResponse) response;

            address = addressResponse.getAddress();
            addressFound = true;
            pendingRequests.add(shibuyaManager3.getAddressToGeo(this,
                    this, addressResponse.getAddress(), addressResponse.getZipcode()));
        }

        // Map data is stored in this branch. Geocode and null replies go by addressFound either to
        // the postal-code display or to the validation steps below.
        if (!(response instanceof AddressToGeoResponse) && response != null) {
            if (response instanceof ShibuyaMapJsonResponse) {
                final ShibuyaMapJsonResponse mapResponse = (ShibuyaMapJsonResponse) response;
                AddressController.getInstance().setDeliveryArea(mapResponse.getDeliverableArea());
                AddressItem item = new AddressItem(false, mapResponse.getmDefaultAddress(), null, 0,
                        mapResponse.getDefaultLatitude(), mapResponse.getDefaultLongitude());
                AddressController.getInstance().setDefaultAddressItem(item);
                // The stored postal code is taken from the default address text through
                // getZipCodeFromAddress.
                PreferenceUtils.setMOSAddressZipcode(this, CommonUtils.getZipCodeFromAddress(mapResponse.getmDefaultAddress()));
                // Save the checkout urls to the preferences
                PreferenceUtils.setCheckoutSuccessUrlPrefix(this, mapResponse.getmCheckoutSuccessUrlPrefix());
                PreferenceUtils.setCheckoutOrderDispatchUrlPrefix(this, mapResponse.getmCheckcoutOrderDispatchUrlPrefix());
                PreferenceUtils.setCheckoutLoginUrlPrefix(this, mapResponse.getmCheckoutLoginUrlPrefix());
                PreferenceUtils.setCheckoutUrl(this, mapResponse.getmCheckoutUrl());
                PreferenceUtils.setCheckoutFailedUrl(this, mapResponse.getmCheckoutFailedUrl());
            }
        } else if (addressFound) {
            // A null reply in the postal-code phase skips the area check and is treated as found.
            if (response != null) {
                AddressToGeoResponse addressresponse = (AddressToGeoResponse) response;
                Location location = new Location("location");
                location.setLatitude(addressresponse.getLatitude());
                location.setLongitude(addressresponse.getLongitude());
                if (AddressController.getInstance().isOutsideDeliveryArea(location)) {
                    showAddressResult(false);
                    return;
                }
            }
            showAddressResult(true);
        } else if (response == null) {
            // For a null validation reply, the first attempt retries with the base address and
            // postal code. After that retry, an error is raised instead.
            if (outOfDeliveryArea) {
                // validationPending is still true from requestAddressValidation and addressFound
                // is false here. Unless the created error is a NoConnectionError, this therefore
                // ends in the out-of-area dialog.
                onErrorResponse(ErrorHandler.createNetworkError(2004));
            } else {
                requestAddressValidation();
            }
        } else {
            // This is cleared so that a later error is not treated as a validation failure.
            validationPending = false;
            AddressToGeoResponse addressresponse = (AddressToGeoResponse) response;
            latitude = addressresponse.getLatitude();
            longitude = addressresponse.getLongitude();

            Location location = new Location("location");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            // When outside the area, the first attempt falls back to the coarser lookup and a
            // second attempt shows the dialog. When inside, fullAddress is saved with the
            // coordinates from whichever lookup answered.
            if (AddressController.getInstance().isOutsideDeliveryArea(location)) {
                retryValidationOrShowOutOfAreaDialog();
            } else {
                AddressItem addressItem = new AddressItem(false, fullAddress, zipcode, 0, latitude, longitude);
                PreferenceUtils.setSelectedAddress(this, fullAddress);
                PreferenceUtils.setSelectedZipCode(this, zipcode);
                PreferenceUtils.setLatitude(this, latitude);
                PreferenceUtils.setLongitude(this, longitude);
                // The shared AddressController state is updated before the activity returns
                // RESULT_OK.
                AddressController.getInstance().setAddressChanged(true);
                AddressController.getInstance().setInsideDeliveryAddress(addressItem);
                AddressController.getInstance().setAddressDeleted(false);
                setResult(RESULT_OK);

                finish();
            }
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // All outstanding requests are cancelled first, so none of them replies after an error has
        // been handled.
        ZipCodeAddressSelectionActivity.this.cancelPendingRequests();

        if (error instanceof NoConnectionError) {
            errorHandler.showNoInternetDialog();
        } else if (error.networkResponse != null && error.networkResponse.statusCode == 404 && addressFound) {
            addressFound = false;
            showAddressResult(false);
        } else if (validationPending) {
            validationPending = false;
            retryValidationOrShowOutOfAreaDialog();
        } else {
            errorHandler.handleError(error);
        }
    }


    private void retryValidationOrShowOutOfAreaDialog() {
        // outOfDeliveryArea decides whether the one fallback lookup is still available.
        if (outOfDeliveryArea) {
            OutOfDeliveryAreaDialog.newInstance().show(getSupportFragmentManager(), "dialog.address.error");
        } else {
            requestAddressValidation();
        }
    }

    private void requestZipcodeLookup() {
        // The lookup is skipped while the address for the unchanged code is shown. Seven
        // characters are hyphenated, so "1234567" becomes "123-4567"; other lengths are sent as
        // typed.
        if (!addressFound) {
            showProgress();
            String zipcodeValue = zipcodeInput.getText().toString();
            if (zipcodeValue != null && zipcodeValue.length() == 7) {
                zipcodeValue = zipcodeValue.substring(0, 3) + "-" +
                        zipcodeValue.substring(3, zipcodeValue.length());
            }
            zipcode = zipcodeValue;
            new ZipcodeAddressRequest.Builder();
            pendingRequests.add(shibuyaManager3.enqueue(ZipcodeAddressRequest.Builder.create(this, this, zipcodeValue)));
        }
    }

    private void setSearchButtonEnabled(boolean isEnabled) {
        // Both the background and the enabled state are switched together.
        if (isEnabled) {
            searchButton.setBackgroundResource(R.drawable.layout_zipcode_btn_active);
            searchButton.setEnabled(true);
        } else {
            searchButton.setBackgroundResource(R.drawable.layout_zipcode_btn_inactive);
            searchButton.setEnabled(false);
        }
    }

    private void showAddressResult(boolean forValidation) {
        // This changes only the backgrounds and visibility, not whether the search button is
        // enabled.
        if (forValidation) {
            zipcodeErrorLayout.setVisibility(View.GONE);
            addressContent.setVisibility(View.VISIBLE);
            zipcodeInput.setBackgroundResource(R.drawable.zipcode_search_box_no_error);
            searchButton.setBackgroundResource(R.drawable.layout_zipcode_btn_active);
            // zipcode and address come from the lookup that led here, for example "123-4567",
            // separator, base address.
            addressTextView.setText(zipcode.concat(getString(R.string.one_empty_char)).concat(address));
        } else {
            zipcodeErrorLayout.setVisibility(View.VISIBLE);
            addressContent.setVisibility(View.GONE);
            zipcodeInput.setBackgroundResource(R.drawable.zipcode_search_box_error);
            searchButton.setBackgroundResource(R.drawable.layout_zipcode_btn_inactive);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // This follows the same cancel rule as the close icon, while other launches use the
        // default back handling.
        if (intent.getBooleanExtra("IS_FROM_SEARCH", false)) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void requestAddressValidation() {
        // The fallback geocodes the base address with the postal code and leaves out the typed
        // line. Setting outOfDeliveryArea marks the single retry as used.
        pendingRequests.add(shibuyaManager3.getAddressToGeo(this, this, address, zipcode));
        validationPending = true;
        outOfDeliveryArea = true;
    }
}
