/*
 * Receives the outcomes of CategoryController's category request: the loaded categories, a
 * merchant response, a Volley error, or a report that the service is unavailable.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.category;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;

public interface ICategoryListner {
    public void onCategoriesLoaded(ArrayList<CategoryResponse> categories);

    public void onMerchantLoaded(MerchantResponse merchantsResponse);
    public void onError(VolleyError error);

    public void onServiceUnavailable();
}
