/*
 * Callback contract for product loading: one method receives the product list, one a merchant
 * response, and one the Volley error from a failed request.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.products;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductByCategoryResponse;

public interface IProductListner {
    void onProductsLoaded(ArrayList<ProductByCategoryResponse> products);
    void onMerchantLoaded(MerchantResponse merchantResponse);
    void onError(VolleyError error);
}
