/*
 * Fetches the customer's saved addresses with a POST whose JSON body carries only the OpenId, and
 * Gson maps the JSON array reply into GetCustomerAddressesResponse objects. The constructor starts
 * an empty body, setOpenId puts OpenId into it, and getBody serializes it when read, so without
 * setOpenId the body is {}. The class implements both TokenableRequest and OpenIdAuthInterface,
 * but only the OpenId changes what this class sends.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerAddressesRequest extends RakubinBaseRequest<GetCustomerAddressesResponse[]> implements TokenableRequest, OpenIdAuthInterface {

    private JSONObject body;

    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, GetCustomerAddressesResponse[].class);
    }

    private GetCustomerAddressesRequest(Settings settings, Response.Listener<GetCustomerAddressesResponse[]> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
        // Created here, so unlike the requests built from a Builder's object, each instance owns
        // its own body.
        this.body = new JSONObject();
    }

    @Override
    public void setOpenId(String openId) {
        try {
            body.put("OpenId", openId);
        } catch (JSONException e) {
            // A failed put leaves the body unchanged and only prints the stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // Returns null if the encoding from getParamsEncoding is unsupported.
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public void setToken(String token) {
    }

    public static class Builder {

        public Builder() {

        }

        public static GetCustomerAddressesRequest build(final Response.Listener<GetCustomerAddressesResponse[]> listener, final Response.ErrorListener errorListener) {

            // Static, so the Builder constructor is not needed to call it.
            Settings settings = new Settings(Method.POST, UrlConstants.getUrlCustomerAddresses());
            return new GetCustomerAddressesRequest(settings, listener, errorListener);
        }
    }
}
