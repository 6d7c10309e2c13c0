/*
 * Fetches the member's email address with a GET to a fixed endpoint and turns the JSON reply into
 * a GetUserEmailAddressResponse. Only the static Builder.build creates instances, because the
 * constructor is private. The token reaches the server through setToken, which writes the
 * Authorization header as "OAuth2 " followed by the token, so it has to be called before the
 * request is sent.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetUserEmailAddressResponse;

import org.json.JSONException;

public class GetUserEmailAddressRequest extends BaseRequest implements TokenableRequest {

    private GetUserEmailAddressRequest(Settings settings,
                                 Response.Listener<GetUserEmailAddressResponse> listener,
                                 Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, GetUserEmailAddressResponse.class);
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("Authorization", "OAuth2 " + token);
    }

    public static class Builder {
        public static GetUserEmailAddressRequest build(Response.Listener<GetUserEmailAddressResponse> listener,
                                                       Response.ErrorListener errorListener) {
            // Each call builds new Settings, so requests from separate build calls do not share
            // headers.
            Settings settings = new Settings(Method.GET,
                    "https://api.example/engine/api/MemberInformation/GetMail/20110901");
            return new GetUserEmailAddressRequest(settings,
                    listener,
                    errorListener);
        }
    }
}
