/*
 * Reads the member's telephone information with a GET to a fixed endpoint and parses the reply
 * into a GetTelephoneResponse. The static Builder.build is the only way to create it, since the
 * constructor is private. setToken then adds an Authorization header of the form "OAuth2 <token>";
 * for example, token abc gives "OAuth2 abc".
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetTelephoneResponse;

import org.json.JSONException;

public class GetTelephoneRequest extends BaseRequest implements TokenableRequest {

    private GetTelephoneRequest(Settings settings,
                                Response.Listener<GetTelephoneResponse> listener,
                                Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, GetTelephoneResponse.class);
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("Authorization", "OAuth2 " + token);
    }

    public static class Builder {
        public static GetTelephoneRequest build(Response.Listener<GetTelephoneResponse> listener,
                                                Response.ErrorListener errorListener) {
            // This class extends BaseRequest rather than RakubinBaseRequest and takes its URL as a
            // literal, with no query parameters set.
            Settings settings = new Settings(Request.Method.GET,
                    "https://api.example/engine/api/MemberInformation/GetTelephone/20110901");
            return new GetTelephoneRequest(settings,
                    listener,
                    errorListener);
        }
    }
}
