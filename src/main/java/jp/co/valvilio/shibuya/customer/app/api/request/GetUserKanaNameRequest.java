/*
 * Requests the member's name with a GET to a fixed endpoint and parses the reply into a
 * UserKanaNameResponse. Because the constructor is private, the static Builder.build is the only
 * way in. It sets only the method and URL, and setToken adds the "OAuth2 <token>" Authorization
 * header afterwards on the same settings.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.UserKanaNameResponse;

import org.json.JSONException;

///////////////////////////
// Get user kana name.
///////////////////////////
public class GetUserKanaNameRequest extends BaseRequest implements TokenableRequest {

    private GetUserKanaNameRequest(Settings settings,
                                    Response.Listener<UserKanaNameResponse> listener,
                                    Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        // A new Gson is made for each parse; malformed JSON makes fromJson throw
        // JsonSyntaxException, which this method declares.
        return new Gson().fromJson(json, UserKanaNameResponse.class);
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("Authorization", "OAuth2 " + token);
    }

    public static class Builder {
        public static GetUserKanaNameRequest build(Response.Listener<UserKanaNameResponse> listener,
                                               Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET,
                    "https://api.example/engine/api/MemberInformation/GetName/20110901");
            return new GetUserKanaNameRequest(settings,
                    listener,
                    errorListener);
        }
    }
}
