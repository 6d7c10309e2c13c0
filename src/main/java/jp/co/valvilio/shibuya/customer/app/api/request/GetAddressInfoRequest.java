/*
 * Fetches a member's address list with a GET to a fixed member API URL, and Gson maps the JSON
 * reply into GetAddressInfoResponse. It extends BaseRequest directly and takes credentials through
 * TokenableRequest: setToken adds an OAuth2 Authorization header to the inherited settings instead
 * of putting anything in a body.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressInfoResponse;

import org.json.JSONException;

public class GetAddressInfoRequest extends BaseRequest implements TokenableRequest {
    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, GetAddressInfoResponse.class);
    }

    private GetAddressInfoRequest(Settings settings,
                                  Response.Listener<GetAddressInfoResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public void setToken(String accessToken) {
        // Example: the token abc gives the header value "OAuth2 abc", and a null token gives
        // "OAuth2 null".
        settings.setHeader("Authorization", "OAuth2 " + accessToken);
    }

    public static class Builder {
        public static GetAddressInfoRequest build(Response.Listener<GetAddressInfoResponse> listener, Response.ErrorListener errorListener) {
            String url = "https://member-api.example/engine/api/MemberInformation/GetAddressList/20141031";
            Settings settings = new Settings(Method.GET, url);
            return new GetAddressInfoRequest(settings, listener, errorListener);
        }
    }
}
