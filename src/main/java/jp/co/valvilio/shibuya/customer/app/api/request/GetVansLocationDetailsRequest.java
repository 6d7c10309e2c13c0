/*
 * Polls for a delivery van's positions with a GET carrying orderId, vanId and lastLocationId, and
 * parses the reply into one VanLocationDetailsResponse. The Builder holds the three ids, and build
 * turns each into a query parameter on fresh Settings. The class implements no token or openId
 * interface, so it adds no header or openId itself.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.VanLocationDetailsResponse;

import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 *
 * used to query van locations
 */
public class GetVansLocationDetailsRequest extends RakubinBaseRequest {

    // The extra byte parameter is not used.
    public GetVansLocationDetailsRequest(Settings settings,
                                         Response.Listener listener,
                                         Response.ErrorListener errorListener,
                                         byte ignored) {
        // Passes the raw listener to the private typed constructor; the byte is discarded.
        this(settings, listener, errorListener);
    }

    private GetVansLocationDetailsRequest(Settings settings,
                                         Response.Listener<VanLocationDetailsResponse> listener,
                                         Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, VanLocationDetailsResponse.class);
    }

    /**
     * Holds the order, its van and the last location already received.
     */
    public static class Builder {

        /**
         * These fields are public and can be changed, so a caller may change an id after
         * construction and before build.
         */
        public int orderId;
        public int vanId;
        public int lastLocationId;

        public Builder(int orderId,int vanId,int lastLocationId) {
            this.orderId = orderId;
            this.vanId = vanId;
            this.lastLocationId = lastLocationId;
        }

        /**
         * GET of the van's locations after the last one received.
         */
        public GetVansLocationDetailsRequest build(Response.Listener<VanLocationDetailsResponse> listener,
                                                   Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET, UrlConstants.getVanLocationsUrl());
            // Each int is sent as decimal text; for example, orderId 42, vanId 7 and
            // lastLocationId 0 give orderId=42, vanId=7 and lastLocationId=0. Nothing here rejects
            // zero or negative ids.
            settings.setGetParam("orderId", String.valueOf(orderId));
            settings.setGetParam("vanId", String.valueOf(vanId));
            settings.setGetParam("lastLocationId", String.valueOf(lastLocationId));
            return new GetVansLocationDetailsRequest(settings, listener, errorListener);
        }
    }
}
