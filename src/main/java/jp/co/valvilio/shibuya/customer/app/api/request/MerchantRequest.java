/*
 * Queries merchants with a GET and parses the reply into an array of MerchantResponse. The Builder
 * collects a sub-category id, zip code and coordinates through chained setters. build copies them
 * as query parameters onto new Settings and then calls the private constructor.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;

import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 *
 * used to query merchants
 */
public class MerchantRequest extends RakubinBaseRequest<MerchantResponse[]> {

    // The extra byte parameter is not used.
    public MerchantRequest(Settings settings,
                           Response.Listener listener,
                           Response.ErrorListener errorListener,
                           byte ignored) {
        // The raw listener goes to the typed private constructor and the byte is dropped.
        this(settings, listener, errorListener);
    }

    private MerchantRequest(Settings settings,
                          Response.Listener<MerchantResponse[]> listener,
                          Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, MerchantResponse[].class);
    }

    /**
     * Merchants of a sub-category that deliver to a zip code or location; values left null are not
     * sent.
     */
    public static class Builder {

        public int merchantId;
        public String url;
        public String name;
        public String category;
        public String zipCode;
        public String latitude;
        public String longitude;

        public Builder setPartnerSubCategoryId(int partnerSubCategoryId) {
            // Stored as text in the category field, for example 15 becomes "15", and sent under
            // the name partnerSubCategoryId.
            this.category = String.valueOf(partnerSubCategoryId);
            return this;
        }

        public Builder setZipCode(String zipCode) {
            this.zipCode = zipCode;
            return this;
        }

        /**
         * Latitude and longitude are kept as strings and passed on exactly as given, with no
         * parsing or range check.
         */
        public Builder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * GET of the merchant list.
         */
        public MerchantRequest build(Response.Listener<MerchantResponse[]> listener, Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.GET, UrlConstants.getUrlMerchants());
            // Each setter returns the Builder, so calls chain. For example, new
            // Builder().setZipCode(z).build(l, e) leaves category, latitude and longitude null
            // when these four setGetParam calls run.
            settings.setGetParam("partnerSubCategoryId", category);
            settings.setGetParam("zipCode", zipCode);
            settings.setGetParam("latitude", latitude);
            settings.setGetParam("longitude", longitude);
            return new MerchantRequest(settings, listener, errorListener);
        }

    }
}
