/*
 * Callback contract for MerchantsController's replies. The controller checks each reply's runtime
 * type and calls exactly one of these methods, on either its merchants-list listener or its screen
 * listener. An implementor registered in only one role must still provide every method.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.merchants;

import com.android.volley.VolleyError;

import java.util.List;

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

/**
 * Receives the replies that MerchantsController gets for the merchants screens, one method per
 * reply type.
 */
public interface IMerchantsListener {
    void onOrderDetails(GetOrderDetailsResponse[] orderDetails);

    void onMerchantsLoaded(List<MerchantResponse> merchants);

    void onMerchant(MerchantResponse merchant);

    void onCustomerAddresses(GetCustomerAddressesResponse[] customerAddresses);

    /**
     * Called on a GetAddressResponse reply; the reply itself is not passed on.
     */
    void onAddressFetched();

    void onAddressInfo(GetAddressInfoResponse info);

    void onMultipleProducts(GetMultipleProductResponse[] response);

    void onOperationHours(OperationHourResponse operationHourResponse);

    void onBestEta(BestETAResponse bestETAResponse);

    /**
     * zipCode is the controller's zipCode field as read when the reply arrives, not a value
     * carried by the reply.
     */
    void onAddressToGeo(AddressToGeoResponse addressToGeoResponse, String zipCode);

    void onGeoToAddress(GeoToAddressResponse geoToAddressResponse);

    /**
     * Errors go to the screen listener when one is set, and to the merchants-list listener only
     * otherwise.
     */
    void onError(VolleyError volleyError);

    void onMapJson(ShibuyaMapJsonResponse response);

    void onNoticeCampaigns(NoticeCampaignResponse[] campaigns);
}
