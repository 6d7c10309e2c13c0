/*
 * Describes one banner as delivered in JSON. It holds a type, text fields such as base SKU, shop
 * URL and keyword, image and resource URLs, a sort key, and optional nested filter and category
 * objects. Gson fills the fields by their @SerializedName keys. The Parcelable methods copy every
 * field into a Bundle under those same keys, so an instance can pass between Android components.
 * The nested GMBannerItemFilter and GMBannerItemCategory travel as Parcelables inside that Bundle
 * and are rebuilt by their own CREATORs.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * PoJo to represent banner details
 * 
 */
public class GMBanner implements Parcelable {

    /**
     * Kept as a plain string; nothing in this class checks its value.
     */
    @SerializedName("type")
    private String type;
    
    @SerializedName("baseSKU")
    private String baseSKU;
    
    @SerializedName("shopUrl")
    private String shopUrl;
    
    @SerializedName("keyword")
    private String keyword;
    
    @SerializedName("imageUrl")
    private String imageUrl;
    
    @SerializedName("filter")
    private GMBannerItemFilter filter;
    
    /**
     * The JSON key is "sortby", all lower case, while the field is sortBy. The Bundle uses the
     * JSON spelling, so both the writer and the reader must use "sortby".
     */
    @SerializedName("sortby")
    private String sortBy;
    
    @SerializedName("category")
    private GMBannerItemCategory category;
    
    @SerializedName("resourceUrl")
    private String resourceUrl;

    /**
     * Get type
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * Set type
     * @param type
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * Get base SKU
     * @return
     */
    public String getBaseSKU() {
        return baseSKU;
    }

    /**
     * Set base SKU
     * @param baseSKU
     */
    public void setBaseSKU(final String baseSKU) {
        this.baseSKU = baseSKU;
    }

    /**
     * Get shop URL
     * @return
     */
    public String getShopUrl() {
        return shopUrl;
    }

    /**
     * Set shop URL
     * @param shopUrl
     */
    public void setShopUrl(final String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Get keyword
     * @return
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * Set keyword
     * @param keyword
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    /**
     * Get image URL
     * @return
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Set image URL
     * @param imageUrl
     */
    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Get filter
     * @return
     */
    public GMBannerItemFilter getFilter() {
        return filter;
    }

    /**
     * Set filter
     * @param filter
     */
    public void setFilter(final GMBannerItemFilter filter) {
        this.filter = filter;
    }

    /**
     * Get sort by
     * @return
     */
    public String getSortBy() {
        return sortBy;
    }

    /**
     * Set sort by
     * @param sortBy
     */
    public void setSortBy(final String sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * Get category
     * @return
     */
    public GMBannerItemCategory getCategory() {
        return category;
    }

    /**
     * Set category
     * @param category
     */
    public void setCategory(final GMBannerItemCategory category) {
        this.category = category;
    }

    /**
     * Get resource URL
     * @return
     */
    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Set resource URL
     * @param resourceUrl
     */
    public void setResourceUrl(final String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int describeContents() {
        return 0;
    }
    
    /**
     * Keys follow the JSON names. Because the Bundle is keyed, the put order here need not match
     * the get order in the Parcel constructor; only the key strings must agree.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        // Write bundle
        final Bundle bundle = new Bundle();
        bundle.putString("type", this.type);
        bundle.putString("baseSKU", this.baseSKU);
        bundle.putString("shopUrl", this.shopUrl);
        bundle.putString("keyword", this.keyword);
        bundle.putString("imageUrl", this.imageUrl);
        // A null filter or category is stored as null and read back as null, so a banner without
        // one survives the round trip unchanged.
        bundle.putParcelable("filter", this.filter);
        bundle.putString("sortby", this.sortBy);
        bundle.putParcelable("category", this.category);
        bundle.putString("resourceUrl", this.resourceUrl);

        // The whole object goes into the Parcel as a single Bundle, so the reader must call
        // readBundle exactly once to consume it.
        out.writeBundle(bundle);
    }
    
    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GMBanner> CREATOR = new Parcelable.Creator<GMBanner>() {
        public GMBanner createFromParcel(final Parcel in) {
            return new GMBanner(in);
        }

        public GMBanner[] newArray(final int size) {
            return new GMBanner[size];
        }
    };
    
    public GMBanner(final Parcel in) {
        // The class loader passed to readBundle is what lets getParcelable find the nested filter
        // and category classes. Any key absent from the Bundle yields null for its field.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.type = bundle.getString("type");
        this.baseSKU = bundle.getString("baseSKU");
        this.shopUrl = bundle.getString("shopUrl");
        this.keyword = bundle.getString("keyword");
        this.imageUrl = bundle.getString("imageUrl");
        this.filter = bundle.getParcelable("filter");
        this.sortBy = bundle.getString("sortby");
        this.category = bundle.getParcelable("category");
        this.resourceUrl = bundle.getString("resourceUrl");
    }
}
