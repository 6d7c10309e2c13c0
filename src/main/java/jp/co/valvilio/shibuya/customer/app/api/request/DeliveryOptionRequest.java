/*
 * Fetches delivery options with a GET to the delivery-options URL, and Gson maps the JSON array
 * reply into DeliveryOptionResponse objects. The constructor is private and the static build is
 * the only place that calls it.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

public class DeliveryOptionRequest extends RakubinBaseRequest<DeliveryOptionResponse[]> {

    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, DeliveryOptionResponse[].class);
    }

    private DeliveryOptionRequest(Settings settings,
                            Response.Listener<DeliveryOptionResponse[]> listener,
                            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    public static class Builder {

        /**
         * Static, so no Builder instance is needed. No body or content type is set, unlike the
         * POST requests here.
         */
        public static DeliveryOptionRequest build(Response.Listener<DeliveryOptionResponse[]> listener, Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET, UrlConstants.getUrlDeliveryOptions());
            return new DeliveryOptionRequest(settings, listener, errorListener);
        }

        public Builder() {
        }

    }

}
