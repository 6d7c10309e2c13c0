package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 * Request for getting info of merchant
 */
public class PartnerInfoRequest extends RakubinBaseRequest {

    /**
     * @param settings Request settings
     * @param listener Request success listener
     * @param errorListener Request error listener
     */
    private PartnerInfoRequest(Settings settings, Response.Listener<MerchantResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * @param jsonData response body
     * @return MerchantResponse object
     * @throws JsonSyntaxException
     * @throws JSONException
     * @throws VolleyError
     */
    @Override
    public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
       return new Gson().fromJson(jsonData, MerchantResponse.class);
    }

    /**
     * Class Builder of PartnerInfoRequest
     * Request building
     */
    public static class Builder {

        /**
         * Method create
         * @param listener Request success listener
         * @param errorListener Request error listener
         * @param partnerId partner id, not sent when negative
         * @return PartnerInfoRequest object
         */
        public static PartnerInfoRequest create(Response.Listener<MerchantResponse> listener, Response.ErrorListener errorListener, int partnerId) {
            // partnerId is only added as a GET parameter when it is zero or more. A negative value
            // asks for the merchants URL without a partner filter.
            Settings mSettings = new Settings(Method.GET, UrlConstants.getUrlMerchants());
            if (partnerId >= 0)
                mSettings.setGetParam("partnerId", String.valueOf(partnerId));
            return new PartnerInfoRequest(mSettings, listener, errorListener);
        }

    }

}
