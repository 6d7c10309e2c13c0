/*
 * Wraps an address-to-coordinates lookup as a request whose JSON reply Gson maps into
 * AddressToGeoResponse. It overrides neither getBody nor getBodyContentType, so the request's
 * method and URL come only from the Settings passed in.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;

import org.json.JSONException;

public class AddressToGeoRequest extends RakubinBaseRequest {
    // Public entry point; the trailing byte only keeps this signature apart from the private constructor.
    public AddressToGeoRequest(Settings settings,
                               Response.Listener listener,
                               Response.ErrorListener errorListener,
                               byte accessMarker) {
        // The raw listener is passed on unchecked to the parameter typed for AddressToGeoResponse.
        this(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, AddressToGeoResponse.class);
    }

    private AddressToGeoRequest(Settings settings,
                                Response.Listener<AddressToGeoResponse> listener,
                                Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Holds address and zip code only; ShibuyaManager.getAddressToGeo reads them into the request.
     */
    public static class Builder {
        /**
         * Both fields are public and may hold null, and nothing in this class checks them.
         */
        public String address;
        public String zipCode;

        public Builder(String address, String zipCode) {
            this.address = address;
            this.zipCode = zipCode;
        }
    }
}
