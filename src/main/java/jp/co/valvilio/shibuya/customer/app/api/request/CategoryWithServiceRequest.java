/*
 * Describes a category-with-service-status request whose reply Gson maps into a single
 * CategoryWithServiceStatusResponse object, not an array. The class extends the raw
 * RakubinBaseRequest type. As in CategoryRequest, the Builder only stores page and limit and has
 * no build method, so callers create the request through the public constructor and supply their
 * own Settings.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.CategoryWithServiceStatusResponse;

import org.json.JSONException;

public class CategoryWithServiceRequest extends RakubinBaseRequest {
    // Public entry point; the trailing byte only keeps this signature apart from the private constructor.
    public CategoryWithServiceRequest(Settings settings,
                                      Response.Listener listener,
                                      Response.ErrorListener errorListener,
                                      byte accessMarker) {
        this(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, CategoryWithServiceStatusResponse.class);
    }

    private CategoryWithServiceRequest(Settings settings,
                                       Response.Listener<CategoryWithServiceStatusResponse> listener,
                                       Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    public static class Builder {

        /**
         * Both start at -1. The setters and the public fields are two ways to write the same
         * value.
         */
        public int page = -1;
        public int limit = -1;

        public void setPage(int page) {
            this.page = page;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public Builder() {
        }

    }

}
