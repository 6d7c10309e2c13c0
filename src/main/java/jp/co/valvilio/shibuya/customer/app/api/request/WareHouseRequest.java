/*
 * Builds the GET request for the warehouse list and turns its JSON body into an array of
 * WareHouseResponse with Gson. Instances come only from Builder.create, which fixes the method and
 * the URL. parseResponse is the hook this class overrides to turn the response text into that
 * typed array.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.WareHouseResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 * 倉庫一覧取得API
 */

public class WareHouseRequest extends RakubinBaseRequest<WareHouseResponse[]> {

    /**
     * Private, so Builder.create is the single way to get one.
     */
    private WareHouseRequest(Settings settings,
                             Response.Listener<WareHouseResponse[]> listener,
                             Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public Object parseResponse(String response)
            throws JsonSyntaxException, JSONException, VolleyError {
        Gson gson = new Gson();
        // The body must be a JSON array; a JSON object here makes Gson throw JsonSyntaxException,
        // which the signature passes on.
        return gson.fromJson(response, WareHouseResponse[].class);

    }

    static public class Builder {
        public static WareHouseRequest create(
                final Response.Listener<WareHouseResponse[]> listener,
                final Response.ErrorListener errorListener) {
            final Settings settings = new Settings(Request.Method.GET, UrlConstants.getWareHouseDetail());
            return new WareHouseRequest(settings, listener, errorListener);
        }
    }
}
