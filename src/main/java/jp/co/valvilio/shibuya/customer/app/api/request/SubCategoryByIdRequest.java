/*
 * Builds a GET for the merchant category URL with the category id as a single query parameter and
 * parses the reply into a SubCategoryById. The Builder takes the id at construction, and each
 * create call makes a fresh Settings and request from the current value of that id.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.SubCategoryById;

import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

public class SubCategoryByIdRequest extends RakubinBaseRequest {


    /**
     * create reads this key through getPartnerCategoryIdKey, so the getter and the request always
     * use the same parameter name.
     */
    private static String partnerCategoryIdKey = "partnerCategoryId";

    public static String getPartnerCategoryIdKey() {
        return partnerCategoryIdKey;
    }


    /**
     * @param settings Request settings
     * @param listener Request success listener
     * @param errorListener Request error listener
     */
    private SubCategoryByIdRequest(Settings settings, Response.Listener<SubCategoryById> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jsonData, SubCategoryById.class);
    }

    /**
     * Class Builder of SubCategoryByIdRequest
     */
    public static class Builder {
        /**
         * Public and mutable: setting it to 5, calling create, then setting 8 and calling create
         * again sends 5 and then 8.
         */
        public int categoryId;
        /**
         * @param categoryId category id
         */
        public Builder(int categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * GET of the category's subcategories.
         */
        public SubCategoryByIdRequest create(Response.Listener<SubCategoryById> listener, Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET, UrlConstants.getUrlMerchantsCategory());
            // No range check: a negative id such as -1 is sent as "-1".
            settings.setGetParam(getPartnerCategoryIdKey(), String.valueOf(categoryId));
            return new SubCategoryByIdRequest(settings, listener, errorListener);
        }



    }


}
