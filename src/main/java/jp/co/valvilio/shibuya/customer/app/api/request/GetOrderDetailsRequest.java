/*
 * Fetches one order's details and parses the reply into a single GetOrderDetailsResponse. The
 * caller supplies ready-made Settings. setOpenId adds openId as a GET parameter and setToken puts
 * the token in the X-ValidateAccessToken header, both on the same settings object, so both must
 * run before the request is sent. The Builder only holds an orderId and creates no request.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;

import org.json.JSONException;

///////////////////////////
//   Get order details request will get the details of specific order based on orderId
///////////////////////////
public class GetOrderDetailsRequest extends RakubinBaseRequest implements TokenableRequest, OpenIdAuthInterface {

    // The extra byte parameter is not used.
    public GetOrderDetailsRequest(Settings settings,
                                  Response.Listener listener,
                                  Response.ErrorListener errorListener,
                                  byte ignored) {
        // Hands the raw listener to the typed private constructor, which compiles as an unchecked
        // conversion; the byte value is dropped.
        this(settings, listener, errorListener);
    }

    private GetOrderDetailsRequest(Settings settings,
                                   Response.Listener<GetOrderDetailsResponse> listener,
                                   Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, GetOrderDetailsResponse.class);
    }

    @Override
    public void setOpenId(String openId) {
        settings.setGetParam("openId", openId);
    }

    @Override
    public void setToken(String token) {
        // The token is written as it is, with no prefix, unlike the OAuth2 header of the member
        // information requests.
        settings.setHeader("X-ValidateAccessToken", token);
    }

    public static class Builder {
        public String orderId;

        public Builder(String orderId) {
            this.orderId = orderId;
        }
    }
}
