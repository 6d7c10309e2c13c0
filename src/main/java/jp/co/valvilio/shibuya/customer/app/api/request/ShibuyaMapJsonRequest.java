package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 * Request for getting the Shibuya map data
 *
 */
public class ShibuyaMapJsonRequest extends BaseRequest {

    /**
     * @param jsonData response body
     * @return ShibuyaMapJsonResponse
     * @throws JsonSyntaxException
     * @throws JSONException
     * @throws VolleyError
     */
    @Override
    public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jsonData, ShibuyaMapJsonResponse.class);
    }

    /**
     * @param settings Request settings
     * @param listener Request success listener
     * @param errorListener Request error listener
     */
    private ShibuyaMapJsonRequest(Settings settings, Response.Listener<ShibuyaMapJsonResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Class Builder of ShibuyaMapJsonRequest
     * Request building
     */
    public static class Builder {
        /**
         * @param listener Request success listener
         * @param errorListener Request error listener
         * @return ShibuyaMapJsonRequest object
         */
        public static ShibuyaMapJsonRequest create(Response.Listener<ShibuyaMapJsonResponse> listener , Response.ErrorListener errorListener) {
            // This request extends BaseRequest directly, so it is sent without the signature and
            // Timestamp headers.
            Settings mSettings = new Settings(Method.GET,UrlConstants.getUrlShibuyaMap());
            return new ShibuyaMapJsonRequest(mSettings,listener, errorListener);
        }
    }
}
