/*
 * Sends a JSON request that adds or updates a favourite product for the signed-in customer. The
 * Builder puts ProductId into a JSONObject, picks PUT or POST and passes that same object into the
 * request. setOpenId later adds OpenId to it, and getBody serializes whatever the object holds at
 * that moment, so OpenId is in the body only if it was set before the body is read. Gson maps the
 * reply into AddFavoriteProductResponse.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.shibuya.customer.app.api.response.AddFavoriteProductResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavoriteProductRequest extends RakubinBaseRequest implements OpenIdAuthInterface {
    /**
     * This is the Builder's own JSONObject, not a copy, and both setOpenId and getBody work on
     * this one object.
     */
    private JSONObject body;

    @Override
    public final Object parseResponse(String jSONString) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, AddFavoriteProductResponse.class);
    }

    private AddFavoriteProductRequest(Settings settings, Response.Listener<AddFavoriteProductResponse> listener, Response.ErrorListener errorListener, JSONObject body) {
        super(settings, listener, errorListener);

        this.body = body;
    }

    @Override
    public void setOpenId(String openId) {
        try {
            body.put("OpenId", openId);
        } catch (JSONException e) {

        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Serializes at call time using the encoding from getParamsEncoding; if that encoding
            // is unsupported, the method returns null and there are no body bytes.
            return body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static class Builder {

        private JSONObject body = new JSONObject();

        public Builder() {

        }

        public final AddFavoriteProductRequest build(Response.Listener<AddFavoriteProductResponse> listener, Response.ErrorListener errorListener, int productId, boolean isLiked) {

            try {
                // Example: productId 42 gives {"ProductId":42}. A second build on the same Builder
                // overwrites ProductId on the object that the first request still holds.
                body.put("ProductId", productId);
            } catch (Exception e) {
            }
            final Settings settings;
            // isLiked (callers pass true when the product is already a favourite) picks PUT instead
            // of POST against the same favourite-product URL; the body is identical either way.
            if (isLiked) {
                settings = new Settings(Method.PUT, UrlConstants.getUrlFavoriteProduct());
            } else {
                settings = new Settings(Method.POST, UrlConstants.getUrlFavoriteProduct());
            }
            return new AddFavoriteProductRequest(settings, listener, errorListener, body);
        }
    }
}
