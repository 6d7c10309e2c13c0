/*
 * Describes a category list request whose JSON reply Gson maps into a CategoryResponse array, the
 * same array type the class is parameterized with. Its Builder only holds page and limit and has
 * no build method, so requests come from the public constructor with Settings chosen by the
 * caller.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;

import org.json.JSONException;

public class CategoryRequest extends RakubinBaseRequest<CategoryResponse[]> {

    // Public entry point; the trailing byte only keeps this signature apart from the private constructor.
    public CategoryRequest(Settings settings,
                           Response.Listener listener,
                           Response.ErrorListener errorListener,
                           byte accessMarker) {
        this(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        // The reply must be a JSON array at the top level; a top-level object makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(jSONString, CategoryResponse[].class);
    }

    private CategoryRequest(Settings settings,
                            Response.Listener<CategoryResponse[]> listener,
                            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    public static class Builder {

        /**
         * Both start at -1 and keep that value until the matching setter or a direct field write
         * changes it.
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
