/*
 * Builds a POST that asks for several products at once and parses the reply into an array of
 * GetMultipleProductResponse. The Builder puts the ids string into a JSONObject and adds
 * isMultipleIDs=true to the product URL. That same object becomes the request's params: setOpenId
 * later adds an openId key to it, and getBody turns it into the JSON body. So setOpenId has to run
 * before getBody reads the params for the openId to be sent.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

///////////////////////////
// Get multiple product request can be used to get multiple product references.
///////////////////////////
public class GetMultipleProductRequest extends RakubinBaseRequest<GetMultipleProductResponse[]> implements OpenIdAuthInterface {
    /**
     * The empty object set here is replaced by the constructor's json argument, so the object the
     * Builder filled is the one later changed and sent.
     */
    private JSONObject params = new JSONObject();

    public GetMultipleProductRequest(Settings settings,
                                     Response.Listener<GetMultipleProductResponse[]> listener,
                                     Response.ErrorListener errorListener,
                                     JSONObject json) {
        super(settings, listener, errorListener);
        this.params = json;
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        // Gson maps a top-level JSON array onto the array type; a reply whose top level is not an
        // array makes fromJson throw instead of returning.
        return new Gson().fromJson(json, GetMultipleProductResponse[].class);
    }

    @Override
    public void setOpenId(String openId) {
        try {
            // put replaces any earlier openId, so a second call keeps only the last value; on
            // JSONException the trace is printed and the body goes out without the key.
            params.put("openId", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] result = null;
        try {
            // Encodes the params with the request's parameter encoding; if that encoding is
            // unsupported the method returns null and no body bytes are made.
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

    public static class Builder {

        private JSONObject params;

        public Builder() {
            params = new JSONObject();
        }

        public final GetMultipleProductRequest build(Response.Listener<GetMultipleProductResponse[]> listener,
                                                     Response.ErrorListener errorListener,
                                                     String ids) {
            String getUrl = UrlConstants.getUrlMultipleProduct();
            // The flag goes in the URL although the request is a POST; the ids themselves go in
            // the JSON body, not the query.
            getUrl += "?isMultipleIDs=true";
            Settings settings = new Settings(Request.Method.POST, getUrl);

            try {
                // ids is stored as one string, exactly as the caller wrote it. Calling build again
                // on the same Builder overwrites the key and passes the same JSONObject to the new
                // request, so both requests share it.
                params.put("ids",ids);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new GetMultipleProductRequest(settings,
                    listener,
                    errorListener,
                    params);
        }
    }
}
