package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.SearchMainResponse;

import org.json.JSONException;

/**
 * Request for Search
 *
 */
public class ProductSearchRequest extends RakubinBaseRequest{

        private ProductSearchRequest(Settings settings, Response.Listener<SearchMainResponse> listener, Response.ErrorListener errorListener) {
            super(settings, listener, errorListener);
        }

        @Override
        public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
            return new Gson().fromJson(jsonData, SearchMainResponse.class);
        }

    /**
     * Holds search parameters only. It has no build method, and the request constructor is
     * private, so nothing shown creates a ProductSearchRequest.
     */
    public static class Builder {

        public String query;
        public int page;
        public String minPrice;
        public String maxPrice;
        public String categoryId;
        public String shopId;
        public String sortOrder;

    }

}
