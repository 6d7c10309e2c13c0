/*
 * Builds a POST to the best-ETA URL that carries location, zip code and an optional product list
 * as JSON, and Gson maps the reply into BestETAResponse. Callers set the Builder's public fields
 * first. build then copies them into the Builder's JSONObject, which the request keeps and getBody
 * serializes.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BestETARequest extends RakubinBaseRequest {

    /**
     * Filled only by the Builder; nothing in this class changes it after construction.
     */
    private JSONObject body;

    @Override
    public final Object parseResponse(String jSONString) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, BestETAResponse.class);
    }

    private BestETARequest(Settings settings, Response.Listener<BestETAResponse> listener, Response.ErrorListener errorListener, JSONObject body) {
        super(settings, listener, errorListener);

        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static class Builder {
        public String latitude;
        public String longitude;
        public JSONArray products;
        public String zipCode;

        private JSONObject body = new JSONObject();

        public Builder() {

        }

        public final BestETARequest build(Response.Listener<BestETAResponse> listener, Response.ErrorListener errorListener) {
            final Settings settings = new Settings(Method.POST, UrlConstants.getUrlBestEta());

            try {
                // Values are put as given, so latitude and longitude are sent as JSON strings.
                // org.json's put removes a key whose value is null, so a field left unset is
                // absent from the body.
                body.put("Latitude", latitude);
                body.put("Longitude", longitude);
                body.put("ZipCode", zipCode);
                // Without a product list, the body has no Products key at all.
                if(products != null) {
                    body.put("Products", products);
                }
            } catch (JSONException e) {
            }

            return new BestETARequest(settings, listener, errorListener, body);
        }
    }
}
