package jp.co.valvilio.shibuya.customer.app;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.AddFavoriteProductRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.AddressToGeoRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.BestETARequest;
import jp.co.valvilio.shibuya.customer.app.api.request.DeliveryOptionRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GeoToAddressRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetAddressInfoRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetAddressRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetCustomerAddressesRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetMultipleProductRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetOrderDetailsRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.GetOrderHistoryRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.NoticeCampaignRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.OpenIDRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.OperationHourRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.PartnerInfoRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.ProductDetailRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.ServiceStatusRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.ShibuyaMapJsonRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.WareHouseRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.AddFavoriteProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GeoToAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OpenIDResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductDetailResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ServiceStatusResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.WareHouseResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds and enqueues the app's API requests on one shared Volley queue, and every request passes
 * through enqueue so it gets the same retry policy.
 */
public class ShibuyaManager {

    public final RequestQueue requestQueue;

    /**
     * The queue is stored as given and never replaced, so all requests from this manager share its
     * threads and cache settings.
     */
    public ShibuyaManager(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Gets product detail info.
     *
     * @param listener     listener to process response.
     * @param errorListener listener to process error response.
     * @param productId id of the product, sent as the body's "id".
     * @return the enqueued request.
     */
    public final Request getProductDetail(
            Response.Listener<ProductDetailResponse> listener,
            Response.ErrorListener errorListener,
            String productId) {
        ProductDetailRequest.Builder builder = new ProductDetailRequest.Builder(productId);
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets delivery options detail info.
     *
     * @param listener     listener to process response.
     * @param errorListener Response error listener.
     * @return the enqueued request.
     */
    public final Request getDeliveryOptions(
            Response.Listener<DeliveryOptionResponse[]> listener,
            Response.ErrorListener errorListener
    ) {
        DeliveryOptionRequest.Builder builder = new DeliveryOptionRequest.Builder();
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets multiple product info.
     *
     * @param listener     listener to process response.
     * @param errorListener listener to process error response.
     * @param productIds ids of the products, sent as the body's "ids".
     * @return the enqueued request.
     */
    public final Request getMultipleProducts(
            Response.Listener<GetMultipleProductResponse[]> listener,
            Response.ErrorListener errorListener,
            String productIds
    ) {
        GetMultipleProductRequest.Builder builder = new GetMultipleProductRequest.Builder();
        return enqueue(builder.build(listener, errorListener, productIds));
    }

    /**
     * Gets service status
     *
     * @param listener     listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getServiceStatus(
            Response.Listener<ServiceStatusResponse> listener,
            Response.ErrorListener errorListener
    ) {
        return enqueue(ServiceStatusRequest.Builder.create(listener, errorListener));
    }

    /**
     * Get latitude &amp; longitude by address
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getAddressToGeo(
            Response.Listener<AddressToGeoResponse> listener,
            Response.ErrorListener errorListener,
            String address,
            String zipCode) {

        // The request is assembled here rather than by the builder, so the query parameter names
        // and the GET method are fixed in this method.
        AddressToGeoRequest.Builder builder = new AddressToGeoRequest.Builder(address, zipCode);
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, UrlConstants.getUrlAddressToGeo());
        settings.setGetParam("Address", builder.address);
        // The zip code is trimmed, which means a null zipCode throws here before anything is
        // enqueued.
        settings.setGetParam("ZipCode", builder.zipCode.trim());
        return enqueue(new AddressToGeoRequest(settings, listener, errorListener, (byte) 0));
    }

    /**
     * Get OpenID
     *
     * @return the OpenID response, or null if the request failed.
     */
    public final OpenIDResponse getOpenId() {
        // Blocks the calling thread until the queue answers, so this must not run on the main
        // thread, because Volley delivers the result on the main thread and the wait would never
        // end.
        RequestFuture<OpenIDResponse> future = RequestFuture.newFuture();
        OpenIDRequest.Builder builder = new OpenIDRequest.Builder();
        Request request = builder.build(future, future);
        // The same flag is set in enqueue, and it is repeated here because this request skips
        // enqueue to use the future.
        request.setShouldCache(false);
        applyRetryPolicy(request);
        requestQueue.add(request);
        OpenIDResponse response = null;
        try {
            // The wait has no timeout of its own, so it lasts as long as the retry policy allows,
            // up to two 60 second attempts.
            response = future.get();

        } catch (Exception e) {
        }

        // Any failure, including an interrupt, ends up as null, so callers must check for null
        // before using the result.
        return response;
    }

    /**
     * Gets Shibuya Map list
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getShibuyaMapJson(
            Response.Listener<ShibuyaMapJsonResponse> listener,
            Response.ErrorListener errorListener
    ) {
        return enqueue(ShibuyaMapJsonRequest.Builder.create(listener, errorListener));
    }

    /**
     * Get Address from latitude &amp; longitude.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getGeoToAddress(
            Response.Listener<GeoToAddressResponse> listener,
            Response.ErrorListener errorListener,
            double latitude,
            double longitude) {

        GeoToAddressRequest.Builder builder = new GeoToAddressRequest.Builder(latitude, longitude);
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, UrlConstants.getUrlGeoToAddress());
        settings.setGetParam("latitude", String.valueOf(builder.latitude));
        settings.setGetParam("longitude", String.valueOf(builder.longitude));
        return enqueue(new GeoToAddressRequest(settings, listener, errorListener, (byte) 0));
    }

    /**
     * Gets the history of active orders, sorted by ETA.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getActiveOrderHistory(
            Response.Listener<GetOrderDetailsResponse[]> listener,
            Response.ErrorListener errorListener
    ) {
        GetOrderHistoryRequest.Builder builder = new GetOrderHistoryRequest.Builder(true);
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets the history of all orders, sorted by purchase date.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getAllOrderHistory(
            Response.Listener<GetOrderDetailsResponse[]> listener,
            Response.ErrorListener errorListener
    ) {
        GetOrderHistoryRequest.Builder builder = new GetOrderHistoryRequest.Builder(false);
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets Best Eta info
     *
     * @param listener                listener to process response.
     * @param errorListener           listener to process error response.
     * @param latitude                latitude.
     * @param longitude               longitude.
     * @param isSmartphonePreordering isSmartphonePreordering.
     * @param postCode                postCode.
     * @return the enqueued request.
     */

    public final Request getBestEta(
            Response.Listener<BestETAResponse> listener,
            Response.ErrorListener errorListener,
            double latitude, double longitude, boolean isSmartphonePreordering, String postCode) {
        // The array stays empty when preordering, or when no stored product has a partner, and an
        // empty array is still sent.
        JSONArray item = new JSONArray();
        if (!isSmartphonePreordering) {
            /*Stored products that have a partner */
            ArrayList<ProductInfo> arrayList = DataBaseQuery.getAllProducts();
            try {
                for (ProductInfo productInfo : arrayList) {
                    // A partner id of 0 marks a product with no partner, and such products are
                    // left out of the request.
                    if (productInfo.getmPartnerId() != 0) {
                        JSONObject object = new JSONObject();
                        object.put("ProductId", productInfo.getProductId());
                        object.put("Quantity", productInfo.getQuantity());
                        object.put("partnerId", productInfo.getmPartnerId());
                        item.put(object);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        
        /*BestETA Request*/
        BestETARequest.Builder builder = new BestETARequest.Builder();
        // The value -1 means the position is unknown and is sent as null, and it is matched with
        // exact double equality.
        builder.latitude = (latitude == -1) ? null : String.valueOf(latitude);
        builder.longitude = (longitude == -1) ? null : String.valueOf(longitude);
        builder.products = item;
        builder.zipCode = postCode;
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets Address Information.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getAddressInfo(
            Response.Listener<GetAddressInfoResponse> listener,
            Response.ErrorListener errorListener
    ) {
        GetAddressInfoRequest.Builder builder = new GetAddressInfoRequest.Builder();
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets Address.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getAddress(
            Response.Listener<GetAddressResponse> listener,
            Response.ErrorListener errorListener
    ) {
        GetAddressRequest.Builder builder = new GetAddressRequest.Builder();
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets get customer addresses.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getCustomerAddresses(
            Response.Listener<GetCustomerAddressesResponse[]> listener,
            Response.ErrorListener errorListener
    ) {
        GetCustomerAddressesRequest.Builder builder = new GetCustomerAddressesRequest.Builder();
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Gets Order Detail.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getOrderDetails(
            Response.Listener<GetOrderDetailsResponse> listener,
            Response.ErrorListener errorListener,
            String orderId
    ) {
        GetOrderDetailsRequest.Builder builder = new GetOrderDetailsRequest.Builder(orderId);
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, UrlConstants.getUrlOrderDetails());
        settings.setGetParam("cartId", builder.orderId);
        return enqueue(new GetOrderDetailsRequest(settings, listener, errorListener, (byte) 0));
    }

    /**
     * Gets WareHouse info.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getWareHouses(
            Response.Listener<WareHouseResponse[]> listener,
            Response.ErrorListener errorListener
    ) {
        WareHouseRequest.Builder builder = new WareHouseRequest.Builder();
        return enqueue(builder.create(listener, errorListener));
    }

    /**
     * Gets operation hour info.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @return the enqueued request.
     */
    public final Request getOperationHours(
            Response.Listener<OperationHourResponse> listener,
            Response.ErrorListener errorListener
    ) {
        OperationHourRequest.Builder builder = new OperationHourRequest.Builder();
        return enqueue(builder.build(listener, errorListener));
    }

    /**
     * Add favorite of product.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @param productId     productId
     * @param isLiked       isLiked.
     * @return the enqueued request.
     */
    public final Request addFavoriteProduct(
            Response.Listener<AddFavoriteProductResponse> listener,
            Response.ErrorListener errorListener,
            int productId, boolean isLiked) {
        AddFavoriteProductRequest.Builder builder = new AddFavoriteProductRequest.Builder();
        return enqueue(builder.build(listener, errorListener, productId, isLiked));
    }

    /**
     * Gets Partner Information
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @param partnerId     partnerId.
     * @return the enqueued request.
     */
    public final Request getPartnerInfo(
            Response.Listener<MerchantResponse> listener,
            Response.ErrorListener errorListener,
            int partnerId
    ) {
        PartnerInfoRequest.Builder builder = new PartnerInfoRequest.Builder();
        return enqueue(builder.create(listener, errorListener, partnerId));
    }

    /**
     * Gets get notice and campaign list.
     *
     * @param listener      listener to process response.
     * @param errorListener listener to process error response.
     * @param type          type, sent when not requesting banners.
     * @param isBannerPage  is banner page.
     * @return the enqueued request.
     */
    public final Request getNoticeCampaigns(
            Response.Listener<NoticeCampaignResponse[]> listener,
            Response.ErrorListener errorListener,
            int type,
            boolean isBannerPage
    ) {
        NoticeCampaignRequest.Builder builder = new NoticeCampaignRequest.Builder(type);
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, UrlConstants.getUrlNewsCampaigns());
        if (isBannerPage) {
            // Only one filter is sent: a banner request ignores type, and a request without
            // banners sends type alone.
            settings.setGetParam("isBanner", String.valueOf(isBannerPage));
        } else {
            settings.setGetParam("type", String.valueOf(builder.type));
        }
        return enqueue(new NoticeCampaignRequest(settings, listener, errorListener, (byte) 0));
    }

    /**
     * Applies the retry policy and the flag before adding the request, because the queue may start
     * it at once and later changes could arrive too late.
     */
    public final Request enqueue(Request request) {
        applyRetryPolicy(request);
        request.setShouldCache(false);
        requestQueue.add(request);
        return request;
    }

    public static void applyRetryPolicy(Request request) {
        // Allows a 60 second timeout with one retry and a multiplier of 1.0, so the retry also
        // waits 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
    }
}
