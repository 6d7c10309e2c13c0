/*
 * Builds a GET for the product search URL from a chained Builder and parses the reply into a
 * SearchMainResponse. Each setter stores one value and returns the Builder, so calls may come in
 * any order. build then passes all ten fields to setGetParam as query parameters. page is an int
 * rather than a String, so it always reaches setGetParam with a value, "0" when setPage was never
 * called.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.SearchMainResponse;

import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 * Request for Search
 *
 */
public class ProductSearchRequest extends RakubinBaseRequest{

        private ProductSearchRequest(Settings settings, Response.Listener<SearchMainResponse> listener, Response.ErrorListener errorListener) {
            super(settings, listener, errorListener);
        }

        @Override
        public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
            return new Gson().fromJson(jsonData, SearchMainResponse.class);
        }

    /**
     * Search parameters; those left null are not sent.
     */
    public static class Builder {

        /**
         * Fields are public, so callers may assign them directly; minPrice, maxPrice and shopId
         * have no setter and can only be set that way.
         */
        public String query;
        public int page;
        public String minPrice;
        public String maxPrice;
        public String categoryId;
        public String shopId;
        public String sortOrder;
        public String zipCode;
        public String latitude;
        public String longitude;

        public Builder setSearch(String query) {
            this.query = query;
            return this;
        }

        public Builder setPage(String page) {
            // Throws NumberFormatException for null or non-numeric input such as "2a"; "02" parses
            // to 2 and is later sent as "2".
            this.page = Integer.parseInt(page);
            return this;
        }

        public Builder setZipcode(String zipCode) {
            this.zipCode = zipCode;
            return this;
        }

        /**
         * @param categoryId the category to search in, or -1 for all.
         */
        public Builder setCategory(int categoryId) {
            // Only -1 is treated as all categories; any other value, negative or not, is sent, so
            // -2 becomes "-2".
            this.categoryId = categoryId == -1 ? null : String.valueOf(categoryId);
            return this;
        }

        public Builder setSort(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * GET of one page of the products matching the search.
         */
        public ProductSearchRequest build(Response.Listener listener, Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET, UrlConstants.getUrlProductSearch());
            settings.setGetParam("search", query);
            // String.valueOf on the int never yields null, so page cannot be left out.
            settings.setGetParam("page", String.valueOf(page));
            settings.setGetParam("minPrice", minPrice);
            settings.setGetParam("maxPrice", maxPrice);
            settings.setGetParam("categoryId", categoryId);
            settings.setGetParam("shopId", shopId);
            settings.setGetParam("sort", sortOrder);
            settings.setGetParam("zipCode", zipCode);
            settings.setGetParam("latitude", latitude);
            settings.setGetParam("longitude", longitude);
            return new ProductSearchRequest(settings, listener, errorListener);
        }

    }

}
