/*
 * A single shared instance serves as both the Volley success listener and the error listener. It
 * forwards each result to the one public listener field. Any result that arrives while that field
 * is null is dropped.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductByCategoryResponse;

/**
 * Passes product and merchant responses on to the registered listener.
 */
public class ProductController implements Response.ErrorListener, Response.Listener {

    private static ProductController mInstance = new ProductController();

    private ArrayList<ProductByCategoryResponse> products;
    /**
     * Only one listener is held at a time, so assigning a new one replaces the previous one.
     */
    public IProductListner listener;

    private ProductController() {
        listener = null;
        products = new ArrayList<ProductByCategoryResponse>();
    }

    public static ProductController getInstance() {
        return mInstance;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Only a ProductByCategoryResponse array or a MerchantResponse is handled; any other
        // response object is ignored.
        if (response instanceof ProductByCategoryResponse[]) {
            if (this.listener != null) {
                // The same list object is cleared and refilled on every product response, so a
                // listener that keeps the reference will see it change on the next load.
                this.products.clear();
                this.products.addAll(Arrays.asList((ProductByCategoryResponse[]) response));
                this.listener.onProductsLoaded(this.products);
            }
        } else if (response instanceof MerchantResponse) {
            if (this.listener != null) {
                this.listener.onMerchantLoaded((MerchantResponse) response);
            }
        }
    }
}
