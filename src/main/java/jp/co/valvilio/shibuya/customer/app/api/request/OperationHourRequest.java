/*
 * Reads operation hours with a GET to the URL from UrlConstants and parses the reply into a single
 * OperationHourResponse. The static Builder.build is the only creator, since the constructor is
 * private and there is no public overload. It sets no parameters or headers, and the class
 * implements no token or openId interface.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 *
 * used to query operation hours
 */
public class OperationHourRequest extends RakubinBaseRequest {

    private OperationHourRequest(Settings settings,
                               Response.Listener<OperationHourResponse> listener,
                               Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, OperationHourResponse.class);
    }

    public static class Builder {

        /**
         * build is static, so it can be called without making a Builder through this constructor.
         */
        public Builder() {
        }

        public static OperationHourRequest build(Response.Listener<OperationHourResponse> listener,
                                                 Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET,
                    UrlConstants.getOperationHours());
            return new OperationHourRequest(settings,
                    listener,
                    errorListener);
        }
    }
}
