/*
 * Screen where the user picks a delivery address, then checks it against the delivery area.
 * Loading is a chain of requests. onCreate, and each pull-to-refresh, asks for recent customer
 * addresses, and that response adds a header and one recent row and then asks for the current
 * address. That response stores newAddress and asks for registered contacts. The contacts response
 * adds a second header, newAddress and the contacts, sets the default selection and enables Done.
 * Done geocodes the selected address, and an in-area result is saved to preferences and
 * AddressController before the screen finishes with RESULT_OK. Every response arrives in
 * onResponse and is dispatched by its type. The choice is held in the selected* fields.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import android.content.Context;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.adapter.AddressListAdapter;
import jp.co.valvilio.shibuya.customer.app.api.request.OutOfDeliveryAreaRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.DeleteCustomerAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.common.error.ErrorHandler;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CheckoutUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class AddressSelectionActivity extends BaseActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener, OptForServiceExpansionNotificationDialog.
        IOptForServiceExpansionNotificationListener {
    /**
     * Filled by AddressSelectionActivity$$InjectAdapter; every server request on this screen is
     * made through it.
     */
    @Inject
    public ShibuyaManager shibuyaManager2;

    /**
     * Built only when the registered-contacts response arrives, so item clicks and
     * setDefalutSelection depend on that step having run.
     */
    public AddressListAdapter addressAdapter;

    public ProgressBar progressBar;

    /**
     * Rows actually shown, header rows included; of the recent addresses it holds only the newest,
     * while allAddresses receives all of them.
     */
    public ArrayList<AddressInfoResponse> addressList;

    private ListView addressListView;

    /**
     * -1 means nothing chosen yet, and it is also the contact id given to newAddress, so an unset
     * id matches the current-address row in the contact loop.
     */
    private long selectedContactId = -1;
    private String selectedFullAddress;
    private String selectedZip;
    private double selectedLatitude;
    private double selectedLongitude;
    private PtrFrameLayout ptrFrame;
    private boolean selectedIsPrevious = false;
    /**
     * Rows appended on every load; a successful delete is the only place it is cleared, since a
     * refresh clears addressList alone.
     */
    public ArrayList<AddressInfoResponse> allAddresses = new ArrayList<>(0);
    private AddressSelectionActivity activity;
    private Context context = this;
    private LinearLayout doneButton = null;
    private AddressInfoResponse newAddress;
    /**
     * Length of the last recent-addresses response; setDefalutSelection uses it to choose row 1 or
     * row 3 as the default.
     */
    public int recentAddressCount = 0;
    /**
     * Set when Done starts a geocode and cleared only in onErrorResponse, where it decides how the
     * error is reported.
     */
    private boolean awaitingValidation = false;

    /**
     * Ignores positions past the end of the list and header rows; for any other row it copies the
     * row's values into the selected* fields that Done later geocodes.
     */
    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (addressList.size() > position) {
                        AddressInfoResponse response = addressList.get(position);
                        if (!response.getmIsHeader()) {
                            addressAdapter.setSelectedAddressOption(position);
                            selectedIsPrevious = response.getmIsPreviousAddress();
                            selectedFullAddress = response.getFullAddress();
                            selectedZip = response.getZip();
                            selectedContactId = response.getContactId();
                            selectedLatitude = response.getLatitude();
                            selectedLongitude = response.getLongitude();
                            selectedIsPrevious = response.getmIsPreviousAddress();
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_selection);
        super.onCreate(savedInstanceState);

        bindActionBarViews();
        lockDrawer();

        doneButton = (LinearLayout) findViewById(R.id.address_done);
        // Done stays disabled until the contacts response has built the list and set a default
        // selection.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(this);

        // Kept so the refresh Runnable below can pass this activity as both response listener and
        // error listener.
        activity = this;

        addressListView = (ListView) findViewById(R.id.address_list);
        progressBar = (ProgressBar) findViewById(R.id.base_progress);
        ptrFrame = (PtrFrameLayout) this.findViewById(R.id.material_style_ptr_frame);
        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        // -1 and -2 are the layout-params values for match-parent width and wrap-content height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(ptrFrame);
        // In milliseconds: the refresh header stays at least one second and takes 1.5 seconds to
        // close.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A pull waits 10 ms, then restarts the whole load chain from the recent-addresses
                // request; refreshComplete is called later from onResponse or onErrorResponse.
                frame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pendingRequests.add(shibuyaManager2.
                                getCustomerAddresses(activity, activity));

                    }
                }, 10);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content,
                    final View header) {
                // A pull may start only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.rakuten_red_lighter), PorterDuff.Mode.MULTIPLY);

        addressList = new ArrayList<>();

        addressListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // First step of the load chain; each later step is requested from onResponse.
        pendingRequests.add(shibuyaManager2.getCustomerAddresses(this, this));
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();

        titleView.setText(getString(R.string.address_title));

        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);

        // The second icon becomes the close button, and this activity handles its click in
        // onClick.
        secondIcon.setImageResource(R.drawable.icon_close);
        secondIcon.setOnClickListener(this);
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.address_done:
            // Done does nothing until a row with both an address and a zip is selected; the
            // address is URL-encoded before it goes to the geocoding request together with the
            // zip.
            if (selectedFullAddress != null && selectedZip != null) {
                progressBar.setVisibility(View.VISIBLE);
                String encodedFullAddress = CheckoutUtils.urlEncode(selectedFullAddress);
                awaitingValidation = true;
                pendingRequests.add(shibuyaManager2.
                        getAddressToGeo(this, this, encodedFullAddress, selectedZip));
            }

            break;
        case R.id.icon2:
            // Only callers that pass IS_FROM_SEARCH get an explicit RESULT_CANCELED; for other
            // callers the screen just finishes.
            if (getIntent().getBooleanExtra("IS_FROM_SEARCH", false)) {
                setResult(RESULT_CANCELED);
            }
            finish();
            break;
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Progress is hidden for every response, including ones that go on to start another
        // request.
        hideProgress();
        // Success
        if (response instanceof GetAddressInfoResponse) {
            GetAddressInfoResponse getAddressInfoResponse = (GetAddressInfoResponse) response;

            AddressInfoResponse allAddressHeader = new AddressInfoResponse();
            allAddressHeader.setmIsHeader(true);
            String recentString = getString(R.string.registered_address);
            int oldCount = 0;

            // The count covers the contacts plus the newAddress row: two contacts show "3", and no
            // contacts show "1" for newAddress alone.
            if (getAddressInfoResponse.getContacts().size() == 0) {
                allAddressHeader.setFullAddress(recentString.concat(String.format(
                        getString(R.string.address_count), "1")));
            } else {
                oldCount = getAddressInfoResponse.getContacts().size() + 1;
                allAddressHeader.setFullAddress(
                        recentString.concat(String.format(getString(R.string.address_count),
                                String.valueOf(oldCount))));
            }
            addressList.add(allAddressHeader);
            allAddresses.add(allAddressHeader);

            if (getAddressInfoResponse.getContacts().size() != 0) {
                // Add the registered addresses
                ArrayList<AddressInfoResponse> contacts = getAddressInfoResponse.
                        getContacts();
                // newAddress goes in front of the contacts, so it sits at index 3, right after
                // this header, and the contacts start at index 4.
                contacts.add(0, newAddress);
                addressList.addAll(contacts);
                allAddresses.addAll(contacts);

                addressAdapter = new AddressListAdapter(context, addressList);
                // This preselection is provisional; the loop below and setDefalutSelection both
                // change it afterwards.
                addressAdapter.setSelectedAddressOption(1); //Pre-select current address

                int counter = 1;

                // Cycle through the list to acquire prepopulated data
                // Pre-select from cached contact_id value
                for (AddressInfoResponse r : addressList) {
                    if (r.getContactId() == selectedContactId) {
                        addressAdapter.setSelectedAddressOption(counter);
                    }
                    counter++;

                    // Only registered contacts match here, because newAddress and recent rows
                    // carry -1 or the previous flag. Their name is built from last and first name,
                    // and their address joins state, city and street with no separator.
                    if (r.getContactId() != -1 && r.getmIsPreviousAddress() == false &&
                            !r.getmIsHeader()) {
                        r.setFullName(r.getLastName() + " " + r.getFirstName());
                        r.setFullAddress(r.getState() + r.getCity() + r.getStreet());
                    }
                }
            } else {
                // With no contacts, newAddress alone follows the header, at index 3.
                addressList.add(newAddress);
                allAddresses.add(newAddress);

                addressAdapter = new AddressListAdapter(context, addressList);

                // Option 3 is the newAddress row, and it matches when the cached id is -1.
                if (selectedContactId == newAddress.getContactId()) {
                    addressAdapter.setSelectedAddressOption(3);
                }
            }
            // Runs after the preselection above and overwrites both the adapter option and the
            // selected* fields.
            setDefalutSelection();

            addressListView.setAdapter(addressAdapter);
            doneButton.setEnabled(true);
            addressListView.setOnItemClickListener(itemClickListener);

            progressBar.setVisibility(View.GONE);

        } else if (response instanceof GetCustomerAddressesResponse[]) {
            // First step of a load: the shown rows are rebuilt from scratch, while allAddresses
            // keeps what it had.
            addressList.clear();

            GetCustomerAddressesResponse[] recentResponse = (GetCustomerAddressesResponse[]) response;
            recentAddressCount = recentResponse.length;
            AddressInfoResponse recentHeader = new AddressInfoResponse();
            String sampleString = getString(R.string.recent_deliver_address);
            if (recentResponse != null) {
                sampleString = sampleString.concat(String.format(getString(R.string.address_count),
                        String.valueOf(recentResponse.length)));
            }
            recentHeader.setmIsHeader(true);
            recentHeader.setFullAddress(sampleString);
            addressList.add(recentHeader);
            allAddresses.add(recentHeader);

            int totalRecentResponse = recentResponse.length;
            // With no recent address, a placeholder row marked as previous and as past-zero keeps
            // index 1 filled, so the later rows stay at fixed positions.
            if (totalRecentResponse == 0) {
                AddressInfoResponse noRecentResponse = new AddressInfoResponse();
                noRecentResponse.setFullAddress(getString(R.string.no_recent_address));
                noRecentResponse.setIsPastAddressZero(true);
                noRecentResponse.setmIsPreviousAddress(true);
                addressList.add(noRecentResponse);
                allAddresses.add(noRecentResponse);
            } else {
                // For example, three recent addresses give one shown row with the expand flag set,
                // while all three go into allAddresses.
                boolean isPastExpandNeeded = false;
                if (totalRecentResponse > 1) {
                    isPastExpandNeeded = true;
                }

                // We only need to add one response with the most recent address always
                GetCustomerAddressesResponse getCustomerAddressesResponse = recentResponse[0];
                AddressInfoResponse addressInfoResponse = new AddressInfoResponse();
                addressInfoResponse.setContactId(getCustomerAddressesResponse.getmId());
                addressInfoResponse.setFullAddress(
                        getCustomerAddressesResponse.getmAddress());
                addressInfoResponse.setFullName(
                        PreferenceUtils.getUsername(context));
                addressInfoResponse.setZip(getCustomerAddressesResponse.getmZipCode());
                addressInfoResponse.setLatitude(getCustomerAddressesResponse.getmLatitude());
                addressInfoResponse.setLongitude(
                        getCustomerAddressesResponse.getmLongitude());
                addressInfoResponse.setmIsPreviousAddress(true);
                addressInfoResponse.setPastExpandNeeded(isPastExpandNeeded);
                addressList.add(addressInfoResponse);

                // All recent addresses go into the full list.
                for (int i = 0; i < recentResponse.length; i++) {
                    getCustomerAddressesResponse = recentResponse[i];
                    addressInfoResponse = new AddressInfoResponse();
                    addressInfoResponse.setContactId(getCustomerAddressesResponse.getmId());
                    addressInfoResponse.setFullAddress(getCustomerAddressesResponse.getmAddress());
                    addressInfoResponse.setFullName(
                            PreferenceUtils.getUsername(context));
                    addressInfoResponse.setZip(getCustomerAddressesResponse.getmZipCode());
                    addressInfoResponse.setLatitude(getCustomerAddressesResponse.getmLatitude());
                    addressInfoResponse.setLongitude(
                            getCustomerAddressesResponse.getmLongitude());
                    addressInfoResponse.setmIsPreviousAddress(true);
                    allAddresses.add(addressInfoResponse);
                }
            }

            // Second step of the chain: the current address, which becomes newAddress.
            pendingRequests.add(shibuyaManager2.getAddress(this, this));

        } else if (response instanceof GetAddressResponse) {
            // Contact id -1 keeps this row out of the name and address rewrite in the contact
            // loop, and it is selected when the cached id is unset.
            this.newAddress = new AddressInfoResponse();
            this.newAddress.setContactId(-1);
            this.newAddress.setZip(
                    ((GetAddressResponse) response).getZip());
            this.newAddress.setFullAddress(
                    ((GetAddressResponse) response).getFullAddress());
            this.newAddress.setFullName(PreferenceUtils.getUsername(context));

            // Third step; newAddress must exist before this response, which inserts it into the
            // list.
            pendingRequests.add(shibuyaManager2.getAddressInfo(this, this));
        } else if (response instanceof DeleteCustomerAddressResponse) {
            // Only the exact status "Success" counts. Both lists are then cleared and the load
            // chain restarts from the first step; any other status leaves the screen unchanged.
            if (((DeleteCustomerAddressResponse) response).getStatus()
                    .equals("Success")) {

                AddressController.getInstance().setAddressDeleted(true);

                addressList.clear();
                allAddresses.clear();
                pendingRequests.add(shibuyaManager2.getCustomerAddresses(this, this));
            }
        } else if (response instanceof AddressToGeoResponse || response == null) {
            // set current address
            if (response == null) {
                // A null response is reported through the error path with the same code as the
                // out-of-area result below.
                onErrorResponse(ErrorHandler.
                        createNetworkError(2004));
            } else {
                progressBar.setVisibility(View.GONE);
                AddressToGeoResponse currentLocationResponse = (AddressToGeoResponse) response;
                // The provider name is empty because this Location only carries the coordinates
                // for the area check.
                Location location = new Location("");
                location.setLatitude(currentLocationResponse.getLatitude());
                location.setLongitude(currentLocationResponse.getLongitude());

                // The geocoded coordinates replace the ones copied from the selected row, so the
                // saved selection uses the geocoding result.
                selectedLatitude = currentLocationResponse.getLatitude();
                selectedLongitude = currentLocationResponse.getLongitude();

                // Note the branch order: isOutsideDeliveryArea returning true leads to the 2004
                // error. Only the false branch saves the selection and closes the screen.
                if (AddressController.getInstance().isOutsideDeliveryArea(location)) {
                    onErrorResponse(ErrorHandler.
                            createNetworkError(2004));
                } else {
                    // The selection is saved to preferences and AddressController before RESULT_OK
                    // and finish(), so the caller sees the new address when it resumes.
                    AddressItem selectedAddress =
                            new AddressItem(selectedIsPrevious, selectedFullAddress, selectedZip,
                                    selectedContactId, selectedLatitude, selectedLongitude);
                    PreferenceUtils.setSelectedAddress(this, selectedFullAddress);
                    PreferenceUtils.setSelectedZipCode(this, selectedZip);
                    PreferenceUtils.setLatitude(this, selectedLatitude);
                    PreferenceUtils.setLongitude(this, selectedLongitude);

                    AddressController.getInstance().setAddressChanged(true);
                    AddressController.getInstance().setInsideDeliveryAddress(selectedAddress);
                    AddressController.getInstance().setAddressDeleted(false);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

        // Every response ends the pull-to-refresh animation, even one that started a follow-up
        // request.
        ptrFrame.refreshComplete();
        return;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error path also ends the refresh and hides progress, so a failure at any step in the
        // chain leaves the screen idle.
        ptrFrame.refreshComplete();
        progressBar.setVisibility(View.GONE);
        // A failed address lookup is reported as an out-of-area error
        if (awaitingValidation) {
            awaitingValidation = false;
            error = ErrorHandler.
                    createNetworkError(2004);
        }
        errorHandler.handleError(error);
    }

    /**
     * Chooses the default row by its fixed position. When recent addresses exist, row 1 is the
     * newest of them. Otherwise the rows are the recent header, the placeholder, the registered
     * header and newAddress, so row 3 is chosen. It requires addressAdapter to be built and, in
     * the second case, at least four rows.
     */
    private void setDefalutSelection() {
        if (recentAddressCount != 0) {
            AddressInfoResponse currentLocation = addressList.get(1);
            selectedIsPrevious = currentLocation.getmIsPreviousAddress();
            addressAdapter.setSelectedAddressOption(1);
            selectedFullAddress = currentLocation.getFullAddress();
            selectedZip = currentLocation.getZip();
            selectedContactId = currentLocation.getContactId();
            selectedLatitude = currentLocation.getLatitude();
            selectedLongitude = currentLocation.getLongitude();
        } else {
            AddressInfoResponse currentLocation = addressList.get(3);
            // newAddress is not a previous address, so the flag is cleared directly instead of
            // being read from the row.
            selectedIsPrevious = false;
            addressAdapter.setSelectedAddressOption(3);
            selectedFullAddress = currentLocation.getFullAddress();
            selectedZip = currentLocation.getZip();
            selectedContactId = currentLocation.getContactId();
            selectedLatitude = currentLocation.getLatitude();
            selectedLongitude = currentLocation.getLongitude();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * After the user opts in from the dialog, the last geocoded coordinates go out as an
     * OutOfDeliveryAreaRequest, with this activity as listener for its result.
     */
    @Override
    public final void onOptedInForServiceExpansionNotification() {
        showProgress();

        pendingRequests.add(shibuyaManager2.enqueue(
                new OutOfDeliveryAreaRequest.Builder(selectedLatitude, selectedLongitude)
                        .build(this, this)));
    }

}
