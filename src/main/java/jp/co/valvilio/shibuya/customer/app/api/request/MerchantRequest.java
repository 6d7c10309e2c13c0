package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;

import org.json.JSONException;

/**
 *
 * used to query merchants
 */
public class MerchantRequest extends RakubinBaseRequest<MerchantResponse[]> {

    // The extra byte parameter is not used.
    public MerchantRequest(Settings settings,
                           Response.Listener listener,
                           Response.ErrorListener errorListener,
                           byte ignored) {
        // Delegates to the private constructor; the byte argument only tells the two constructor
        // signatures apart.
        this(settings, listener, errorListener);
    }

    private MerchantRequest(Settings settings,
                          Response.Listener<MerchantResponse[]> listener,
                          Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Expects a top-level JSON array of merchants.
     */
    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, MerchantResponse[].class);
    }

    /**
     * The fields are public with no constructor or build method, so nothing here sets or sends
     * them.
     */
    public static class Builder {

        public int merchantId;
        public String url;
        public String name;
        public String category;

    }
}
