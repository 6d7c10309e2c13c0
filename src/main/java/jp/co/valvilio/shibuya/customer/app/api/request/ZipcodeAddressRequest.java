/*
 * Builds a GET request that looks up an address from a postal code and parses the JSON body into
 * one ZipcodeAddressResponse with Gson. Builder.create is the only entry point and puts the code
 * into the URL.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.ZipcodeAddressResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 * 郵便番号から住所逆引きAPI
 */

public class ZipcodeAddressRequest extends RakubinBaseRequest {

    private ZipcodeAddressRequest(Settings settings,
                                  Response.Listener<ZipcodeAddressResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Object parseResponse(String response)
            throws JsonSyntaxException, JSONException, VolleyError {
        Gson gson = new Gson();
        // Expects a single JSON object, unlike the warehouse request, which reads an array.
        return gson.fromJson(response, ZipcodeAddressResponse.class);
    }

    /**
     * Parameters：郵便番号
     */
    static public class Builder {
        public static ZipcodeAddressRequest create(
                final Response.Listener<ZipcodeAddressResponse> listener,
                final Response.ErrorListener errorListener, String zipcode) {
            // The zipcode is appended as given with nothing in between, so zipcode "1500002"
            // yields the base URL followed directly by 1500002; a null zipcode becomes the text
            // null.
            final Settings settings = new Settings(Request.Method.GET, UrlConstants.getDeliveryZipcode() + zipcode);
            return new ZipcodeAddressRequest(settings, listener, errorListener);
        }
    }
}
