/*
 * Loads a partner's product categories through a Volley request, together with a service-status
 * flag, and reports the result to one registered ICategoryListner. fetchCategories saves the
 * listener in this singleton and queues the request with this object as both the success and error
 * callback. onResponse then passes on either the categories, a service-unavailable signal, or a
 * merchant response.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.category;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.request.CategoryWithServiceRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryWithServiceStatusResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ServiceStatusResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

public class CategoryController implements Response.ErrorListener, Response.Listener {

    private static CategoryController controller = new CategoryController();
    /**
     * Shared by every caller. Each fetchCategories call replaces it, so responses to earlier
     * requests are sent to the most recent listener.
     */
    public ICategoryListner listener = null;
    /**
     * The same list is refilled on each successful load, handed to the listener, and returned by
     * getAllCategory. Anyone holding it sees later loads.
     */
    private ArrayList<CategoryResponse> categories;

    private CategoryController() {
        categories = new ArrayList<>();
    }

    public static CategoryController getInstance() {
        return controller;
    }

    public final void fetchCategories(final ICategoryListner listener, ArrayList<Request> requests, ShibuyaManager shibuyaManager, int partnerId) {
        this.listener = listener;
        CategoryWithServiceRequest.Builder builder = new CategoryWithServiceRequest.Builder();
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, UrlConstants.getUrlCategoryWithServiceStatus());

        // page and limit are sent as query parameters only when the new builder's value is not -1.
        if (builder.page != -1) {
            settings.setGetParam("page", String.valueOf(builder.page));
        }

        if (builder.limit != -1) {
            settings.setGetParam("limit", String.valueOf(builder.limit));
        }
        settings.setGetParam("partnerId", String.valueOf(partnerId));
        Request request = shibuyaManager.enqueue(new CategoryWithServiceRequest(settings, this, this, (byte) 0));

        // The queued request is added to the caller's list so that the caller keeps hold of it.
        requests.add(request);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if(listener != null) {
            listener.onError((error));
        }
    }

    @Override
    public final void onResponse(Object response) {

        if(response instanceof CategoryWithServiceStatusResponse){
            CategoryWithServiceStatusResponse categoryResponse = (CategoryWithServiceStatusResponse) response;
            if(categoryResponse != null){
                ServiceStatusResponse serviceStatusResponse = categoryResponse.getServiceStatus();
                // A service status of "1" (ignoring case) counts as available. Any other value, or
                // a missing status, leads to onServiceUnavailable.
                if(serviceStatusResponse != null && serviceStatusResponse.getmServiceStatus().equalsIgnoreCase("1")){
                        if (listener != null) {
                            // The categories are stored only when a listener is registered, so
                            // getAllCategory returns the earlier contents if there is no listener.
                            categories.clear();
                            categories.addAll(Arrays.asList(categoryResponse.getCategories()));
                            listener.onCategoriesLoaded(categories);
                        }
                }else{
                    // Like the other callbacks, these branches call the listener only when it is
                    // not null.
                    if (listener != null) {
                        listener.onServiceUnavailable();
                    }
                }
            }else{
                if (listener != null) {
                    listener.onServiceUnavailable();
                }
            }
        }
        else if(response instanceof MerchantResponse){
            if(listener != null){
                // Merchant responses that arrive through this controller are passed straight to
                // the listener.
                listener.onMerchantLoaded((MerchantResponse)response);
            }
        }
    }

    public ArrayList<CategoryResponse> getAllCategory() {
        return categories;
    }
}
