/*
 * Wraps a coordinates-to-address lookup as a request whose JSON reply Gson maps into
 * GeoToAddressResponse. The method and URL come from the Settings the caller passes, and the
 * request has no body of its own. Its Builder only stores latitude and longitude as public fields.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.GeoToAddressResponse;

import org.json.JSONException;


public class GeoToAddressRequest extends RakubinBaseRequest {
    // Public entry point; the trailing byte only keeps this signature apart from the private constructor.
    public GeoToAddressRequest(Settings settings,
                               Response.Listener listener,
                               Response.ErrorListener errorListener,
                               byte accessMarker) {
        // The raw listener is passed on unchecked as the GeoToAddressResponse listener.
        this(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String jSONString)
            throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, GeoToAddressResponse.class);
    }

    private GeoToAddressRequest(Settings settings,
                                Response.Listener<GeoToAddressResponse> listener,
                                Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    public static class Builder {
        /**
         * Stored as doubles here, while BestETARequest's Builder takes coordinates as strings.
         */
        public double latitude;
        public double longitude;

        public Builder(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
