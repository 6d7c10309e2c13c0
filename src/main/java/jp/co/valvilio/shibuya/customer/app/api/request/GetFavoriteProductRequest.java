/*
 * Fetches one page of the customer's favourite products with a POST to the favourite-product URL
 * plus an ispagelimit query, and Gson maps the JSON array reply into GetFavoriteProductResponse
 * objects. The Builder stores the page number as a string. build adds page and a fixed limit to a
 * JSONObject that the request keeps. setOpenId adds openId to that same object, and getBody
 * serializes it when read.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetFavoriteProductResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFavoriteProductRequest extends RakubinBaseRequest<GetFavoriteProductResponse[]> implements TokenableRequest, OpenIdAuthInterface {

    private JSONObject body;

    @Override
    public final Object parseResponse(String jSONString) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jSONString, GetFavoriteProductResponse[].class);
    }


    private GetFavoriteProductRequest(Settings settings, Response.Listener<GetFavoriteProductResponse[]> listener, Response.ErrorListener errorListener, JSONObject body) {
        super(settings, listener, errorListener);
        this.body = body;

    }


    @Override
    public void setOpenId(String openId) {
        try {
            // The key is openId, and it joins page and limit in the same object.
            body.put("openId", openId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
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

        private JSONObject params;
        private String page;

        public Builder(int page) {
            // Example: page 3 becomes "3", so before setOpenId the body reads
            // {"page":"3","limit":"20"}.
            this.page = String.valueOf(page);
            params = new JSONObject();
        }

        public final GetFavoriteProductRequest build(Response.Listener<GetFavoriteProductResponse[]> listener, final Response.ErrorListener errorListener) {
            String urlFavProduct = UrlConstants.getUrlFavoriteProduct();
            // This is the same base URL that AddFavoriteProductRequest uses, and ispagelimit=true
            // is the only query parameter added here.
            urlFavProduct +=  "?ispagelimit=true";
            final Settings settings = new Settings(Method.POST, urlFavProduct);

            try {
                params.put("page", page);
                // The page size is fixed at 20 and sent as a string, like page.
                params.put("limit", "20");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new GetFavoriteProductRequest(settings, listener, errorListener, params);
        }

    }


}
