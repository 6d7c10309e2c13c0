package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.PartnerCategory;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 * Request for getting categories of merchant
 */
public class PartnerCategoryRequest extends RakubinBaseRequest<PartnerCategory[]> {

    /**
     * The response is a JSON array, parsed into PartnerCategory objects.
     */
    @Override
    protected final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jsonData, PartnerCategory[].class);
    }

    /**
     * @param settings Request settings
     * @param listener Request success listener
     * @param errorListener Request error listener
     */
    private PartnerCategoryRequest(Settings settings, Response.Listener<PartnerCategory[]> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Class Builder of PartnerCategoryRequest
     */
    public static class Builder {
        /**
         * @param listener Request success listener
         * @param errorListener Request error listener
         */
        public static PartnerCategoryRequest create(Response.Listener<PartnerCategory[]> listener ,Response.ErrorListener errorListener) {
            // A GET with no parameters, so the signed body part is empty.
            Settings mSettings = new Settings(Method.GET,UrlConstants.getPartnerCategoryUrl());
            return new PartnerCategoryRequest(mSettings,listener,errorListener);
        }
    }


}
