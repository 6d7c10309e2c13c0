/*
 * Posts a JSON body naming a category, page, fixed limit and partner to the product URL, which
 * carries an appended query flag, and parses the reply into an array of ProductByCategoryResponse.
 * The Builder stores the category id and page at construction and fills the body only in build,
 * which also takes the partner id. The request keeps the Builder's JSONObject and serializes it in
 * getBody on every call, declaring a JSON content type.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.shibuya.customer.app.api.response.ProductByCategoryResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for getting products of a merchant category
 */
public class ProductByCategoryRequest extends RakubinBaseRequest<ProductByCategoryResponse[]> {

    /**
     * The same object the Builder filled, so two builds from one Builder share a body.
     */
    private JSONObject requestBody;

    /**
     * @param settings Request settings
     * @param listener Request success listener
     * @param errorListener Request error listener
     * @param requestBody JSON body of the request
     */
    private ProductByCategoryRequest(Settings settings, Response.Listener<ProductByCategoryResponse[]> listener, Response.ErrorListener errorListener, JSONObject requestBody) {
        super(settings, listener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jsonData, ProductByCategoryResponse[].class);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try {
            // If the encoding is unsupported, body stays null, and the base class then signs the
            // request as if it had no body.
            body = requestBody.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException uee) {}
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    /**
     * Class Builder of ProductByCategoryRequest
     * Request building
     */
    public static class Builder {

        private JSONObject requestBody;

        // required params
        private String categoryId;
        private String page;

        public Builder(String categoryId, int page) {
            this.categoryId = categoryId;
            // The page goes into the body as a string: page 3 is sent as "3", not as a JSON
            // number.
            this.page = String.valueOf(page);
            requestBody = new JSONObject();
        }

        /**
         * @param listener Request success listener
         * @param errorListener Request error listener
         * @param partnerId partner id
         * @return ProductByCategoryRequest object
         */
        public final ProductByCategoryRequest build(Response.Listener<ProductByCategoryResponse[]> listener, Response.ErrorListener errorListener, int partnerId) {

            // The flag lives in the URL rather than the body; the base class signs only the URL
            // path, so this query string is outside the signature.
            String url =  UrlConstants.getUrlProduct()+ "?isCategoryAndParntner=true";

            Settings settings = new Settings(Method.POST, url);

            try {
                requestBody.put("categoryId", categoryId);
                requestBody.put("page", page);
                // The page size is fixed at 20 for every call; like the page, it and partnerId
                // travel as strings, so a partnerId of 7 becomes "7".
                requestBody.put("limit", "20");
                requestBody.put("partnerId" ,String.valueOf(partnerId));
            } catch (JSONException e) {
                // The exception is only printed; keys after the failing put are missing, yet the
                // request is still returned.
                e.printStackTrace();
            }
            return new ProductByCategoryRequest(settings, listener, errorListener, requestBody);
        }
    }

}
