/*
 * Asks for one page of previously purchased products with a POST whose JSON body carries page,
 * limit and openId, and parses the reply into an array of GetPreviouslyPurchasedResponse. The
 * Builder puts page and limit into a JSONObject that becomes the request's params. setOpenId adds
 * to that object and setToken sets the X-ValidateAccessToken header. getBody turns the object into
 * text only when the body is read, so openId must be set before then to be included.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetPreviouslyPurchasedResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPreviouslyPurchasedRequest extends RakubinBaseRequest<GetPreviouslyPurchasedResponse[]> implements TokenableRequest, OpenIdAuthInterface {

    /**
     * The same object the Builder filled, held by reference, so later puts on either side show up
     * in the body.
     */
    private JSONObject params;

    private GetPreviouslyPurchasedRequest(Settings settings,
                    Response.Listener<GetPreviouslyPurchasedResponse[]> listener,
                    Response.ErrorListener errorListener,
                    JSONObject params) {
        super(settings, listener, errorListener);
        this.params = params;
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, GetPreviouslyPurchasedResponse[].class);
    }

    @Override
    public void setOpenId(String openId) {
        try {
            // On JSONException the stack trace is printed and the body is sent without openId.
            params.put("openId", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] result = null;
        try {
            // Returns null instead of throwing when the parameter encoding is unsupported.
            result = params.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // Do nothing
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("X-ValidateAccessToken", token);
    }

    public static class Builder {

        private String page;
        private JSONObject params;

        public Builder(int pageNumber) {
            // The page number is sent as a string, for example 3 becomes "3"; there is no range
            // check, so 0 or negative numbers pass through.
            page = String.valueOf(pageNumber);
            params = new JSONObject();
        }

        public final GetPreviouslyPurchasedRequest build(Response.Listener<GetPreviouslyPurchasedResponse[]> listener,
                                                      Response.ErrorListener errorListener) {
            Settings settings = new Settings(Request.Method.POST, UrlConstants.getPreviouslyPurchasedProducts());
            try {
                params.put("page", page);
                // Page size is fixed at 20, also as a string. put overwrites both keys if build is
                // called again on the same Builder, and the same JSONObject is passed on each
                // time.
                params.put("limit", "20");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new GetPreviouslyPurchasedRequest(settings,
                    listener,
                    errorListener,
                    params);
        }
    }
}
