package jp.co.valvilio.shibuya.customer.app.controllers.address;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.PositionResponse;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Eagerly created singleton whose lists and flags are shared by all callers. Response callbacks
 * append to these lists.
 */
public class AddressController implements Response.ErrorListener, Response.Listener {


    /**
     * AddressController instance
     */
    private static AddressController instance = new AddressController();
    //addresses
    public List<AddressInfoResponse> customerAddresses = new ArrayList<>(0);
    public List<AddressInfoResponse> addressInfoList = new ArrayList<>(0);
    public boolean addressChanged = false;
    public ArrayList<PositionResponse> deliveryArea = null;
    public AddressItem defaultAddressItem = null;
    public boolean addressDeleted = false;
    public boolean outsideDeliveryAreaSelected = false;


    /**
     * AddressController constructor
     */
    private AddressController() {

    }


    public void setAddressDeleted(boolean dlt) {
        addressDeleted = dlt;
    }

    /**
     * Get singleton AddressController instance
     *
     * @return AddressController instance
     */
    public static AddressController getInstance() {
        return instance;
    }


    public void setAddressChanged(boolean addressChanged) {
        this.addressChanged = addressChanged;
    }

    /**
     * Set inside delivery area address item
     */
    public void setInsideDeliveryAddress(AddressItem addressItem) {
        Gson gson = new Gson();
        String addressJson = gson.toJson(addressItem, AddressItem.class);
        PreferenceUtils.setInsideDeliveryAddress(App.getInstance(), addressJson);
    }

    /**
     * Get the inside delivery area address item
     *
     * @return address object
     */
    public AddressItem getInsideDeliveryAddress() {
        AddressItem addressItem;
        Gson gson = new Gson();
        // Null is returned when nothing is stored. Otherwise the stored JSON is deserialized with
        // Gson.
        addressItem = PreferenceUtils.getInsideDeliveryAddress(App.getInstance()) != null ? gson.fromJson(PreferenceUtils.getInsideDeliveryAddress(App.getInstance()), AddressItem.class) : null;
        return addressItem;
    }

    /**
     * Set out of delivery area address item
     */
    public void setOutsideDeliveryAddress(AddressItem addressItem) {
        Gson gson = new Gson();
        String addressJson = gson.toJson(addressItem, AddressItem.class);
        PreferenceUtils.setOutsideDeliveryAddress(App.getInstance(), addressJson);
    }

    /**
     * Gets the out of delivery area address item
     */
    public AddressItem getOutsideDeliveryAddress() {
        AddressItem addressItem;
        Gson gson = new Gson();
        // Same null handling as getInsideDeliveryAddress, but reads the out-of-area preference.
        addressItem = PreferenceUtils.getOutsideDeliveryAddress(App.getInstance()) != null ? gson.fromJson(PreferenceUtils.getOutsideDeliveryAddress(App.getInstance()), AddressItem.class) : null;
        return addressItem;
    }

    /**
     * Sets the status of flag based on out of delivery area address item has been selected or not
     *
     * @param isSelected
     */
    public void setIsOutsideDeliveryAreaSelected(boolean isSelected) {
        outsideDeliveryAreaSelected = isSelected;
    }


    public boolean getIsOutsideDeliveryAreaSelected() {
        return outsideDeliveryAreaSelected;
    }


    @Override
    public final void onResponse(Object response) {

        //checking type of response object and downcast the object
        if (response instanceof GetCustomerAddressesResponse[]) {
            // Appends one header row and then one row per address. The list is never cleared here,
            // so each response adds to what earlier ones left.
            GetCustomerAddressesResponse[] customerAddressesList = (GetCustomerAddressesResponse[]) response;

            AddressInfoResponse headerInfo = new AddressInfoResponse();
            headerInfo.setmIsHeader(true);
            customerAddresses.add(headerInfo);
            for (int i = 0; i < customerAddressesList.length; i++) {
                GetCustomerAddressesResponse customerAddressesResponse = customerAddressesList[i];
                AddressInfoResponse addressInfo = new AddressInfoResponse();
                addressInfo.setContactId(customerAddressesResponse.getmId());
                addressInfo.setFullAddress(customerAddressesResponse.getmAddress());
                // Every row gets this fixed name string rather than a value from the response.
                addressInfo.setFullName("CURRENT_USER_NAME");
                addressInfo.setZip(customerAddressesResponse.getmZipCode());
                addressInfo.setmIsPreviousAddress(true);
                customerAddresses.add(addressInfo);

            }
        }
        // Only a header row is added. No fields are read from this response.
        if (response instanceof GetAddressInfoResponse) {
            AddressInfoResponse headerInfo = new AddressInfoResponse();
            headerInfo.setmIsHeader(true);
            addressInfoList.add(headerInfo);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors are ignored
    }

    /**
     * Set the delivery area polygon
     */
    public void setDeliveryArea(ArrayList<PositionResponse> area) {
        deliveryArea = area;
    }

    public ArrayList<PositionResponse> getDeliveryArea() {
        return deliveryArea;
    }

    public void setDefaultAddressItem(AddressItem item) {
        defaultAddressItem = item;
    }

    /**
     * Get the default Address item
     *
     * @return default address item
     */
    public AddressItem getDefaultAddressItem() {

        return defaultAddressItem;
    }

    private static double pi = 3.14159265;
    private static double twoPi = 2 * pi;

    /**
     * Winding-angle test. For each edge, the angle between the two vertices as seen from the
     * location is normalised into [-pi, pi] and summed. The sum is near ±2pi when the polygon
     * winds around the point and near 0 when it does not. Returns true when the location is outside
     * the delivery area.
     */
    public final boolean isOutsideDeliveryArea(Location location) {
        // Sums the signed angles the delivery area's edges subtend at the location

        if (deliveryArea == null) {
            // With no area set, every location counts as outside.
            return true;
        }

        double total = 0;

        int len = deliveryArea.size();

        for (int i = 0; i < len; i++) {
            double lat1 = deliveryArea.get(i).getLatitude() - location.getLatitude();
            double lon1 = deliveryArea.get(i).getLongitude() - location.getLongitude();
            // The modulo joins the last vertex back to the first, closing the polygon. Example:
            // with len 4 and i 3, the next index is 0.
            double lat2 = deliveryArea.get((i + 1) % len).getLatitude() - location.getLatitude();
            double lon2 = deliveryArea.get((i + 1) % len).getLongitude() - location.getLongitude();

            // atan2 takes latitude as y and longitude as x, so vertices are treated as planar
            // coordinates.
            double a1 = Math.atan2(lat1, lon1);
            double a2 = Math.atan2(lat2, lon2);
            double a = a2 - a1;
            while (a > pi) a -= twoPi;
            while (a < -pi) a += twoPi;
            total += a;
        }
        // Returns true (outside) when the absolute sum is below pi. An empty area list gives a sum
        // of 0, so it also returns true.
        return Math.abs(total) < pi;
    }


}
