/*
 * Fetches a member's address with a GET to a fixed member API URL, and Gson maps the JSON reply
 * into GetAddressResponse. It has the same shape as GetAddressInfoRequest and differs only in URL
 * and response type. It takes credentials through setToken as a header rather than in a JSON body.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressResponse;

import org.json.JSONException;

public class GetAddressRequest extends BaseRequest implements TokenableRequest {
    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, GetAddressResponse.class);
    }

    private GetAddressRequest(Settings settings,
                                       Response.Listener<GetAddressResponse> listener,
                                       Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public void setToken(String accessToken) {
        // Prefixes the raw token with OAuth2 and a space, for example "OAuth2 abc".
        settings.setHeader("Authorization", "OAuth2 " + accessToken);
    }

    public static class Builder {
        public static GetAddressRequest build(Response.Listener<GetAddressResponse> listener, Response.ErrorListener errorListener) {
            // The URL is fixed here rather than read from UrlConstants, so nothing in UrlConstants
            // affects it.
            String url = "https://member-api.example/engine/api/MemberInformation/GetAddress/20110901";
            Settings settings = new Settings(Method.GET, url);
            return new GetAddressRequest(settings, listener, errorListener);
        }
    }
}
