/*
 * Fetches the user's OpenID with a GET to a fixed endpoint, stores its last path segment in
 * preferences, and returns the parsed OpenIDResponse. build adds an Accept header, and setToken
 * adds the "OAuth2 <token>" Authorization header. Storing happens inside parseResponse, so the
 * saved value changes whenever a reply is parsed.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.OpenIDResponse;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import org.json.JSONException;

public class OpenIDRequest extends BaseRequest implements TokenableRequest {

    private OpenIDRequest(Settings settings,
                          Response.Listener<OpenIDResponse> listener,
                          Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        Gson gson = new Gson();
        OpenIDResponse openIDResponse = gson.fromJson(json, OpenIDResponse.class);
        // split drops trailing empty strings, so for x/y/abc and for x/y/abc/ the stored value is
        // abc; with no slash, the whole string is stored.
        String[] out = openIDResponse.getOpenId().split("/");
        PreferenceUtils.setOpenId(out[out.length-1]);
        // The JSON is parsed a second time, so the returned object is a separate instance from the
        // one read above.
        return gson.fromJson(json, OpenIDResponse.class);
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("Authorization", "OAuth2 " + token);
    }

    public static class Builder {
        public static OpenIDRequest build(Response.Listener<OpenIDResponse> listener,
                                          Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET,
                    "https://api.example/engine/api/IdInformation/GetOpenID/20110601");
            settings.setHeader("Accept","application/json, text/javascript, /");
            return new OpenIDRequest(settings,
                    listener,
                    errorListener);
        }
    }
}
