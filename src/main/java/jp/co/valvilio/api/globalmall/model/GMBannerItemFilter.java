/*
 * Holds filter settings for a banner's item list: a price range plus free-shipping, inventory and
 * sale flags. All five are kept as strings exactly as Gson reads them from JSON. GMBanner nests an
 * instance of this class. The Parcelable code copies the five strings through a Bundle keyed by
 * the JSON names, so the filter moves between Android components unchanged.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * PoJo to represent banner item's filter details
 * 
 */
public class GMBannerItemFilter implements Parcelable {
    
    /**
     * Prices stay strings, so no number parsing happens here and nothing checks that the minimum
     * is not above the maximum. Callers that need numbers must convert them and handle bad text
     * themselves.
     */
    @SerializedName("price_min")
    private String priceMin;
    
    @SerializedName("price_max")
    private String priceMax;
    
    @SerializedName("is_free_shipping")
    private String isFreeShipping;
    
    /**
     * The field name ends in "Exists" but the JSON and Bundle key is "is_inventory_exist". That
     * key must stay the same in writeToParcel and in the Parcel constructor.
     */
    @SerializedName("is_inventory_exist")
    private String isInventoryExists;
    
    /**
     * Unlike the snake_case keys above, this key is camelCase "onSale", and the Bundle uses the
     * same spelling.
     */
    @SerializedName("onSale")
    private String onSale;

    /**
     * Get price min
     * @return
     */
    public String getPriceMin() {
        return priceMin;
    }

    /**
     * Set price min
     * @param priceMin
     */
    public void setPriceMin(final String priceMin) {
        this.priceMin = priceMin;
    }

    /**
     * Get price max
     * @return
     */
    public String getPriceMax() {
        return priceMax;
    }

    /**
     * Set price max
     * @param priceMax
     */
    public void setPriceMax(final String priceMax) {
        this.priceMax = priceMax;
    }
    
    /**
     * Get is free shipping
     * @return
     */
    public String getIsFreeShipping() {
        return isFreeShipping;
    }

    /**
     * Set is free shipping
     * @param isFreeShipping
     */
    public void setIsFreeShipping(final String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    /**
     * Get is inventory exists
     * @return
     */
    public String getIsInventoryExists() {
        return isInventoryExists;
    }

    /**
     * Set is inventory exists
     * @param isInventoryExists
     */
    public void setIsInventoryExists(final String isInventoryExists) {
        this.isInventoryExists = isInventoryExists;
    }

    /**
     * Get on sale
     * @return
     */
    public String getOnSale() {
        return onSale;
    }

    /**
     * Set on sale
     * @param onSale
     */
    public void setOnSale(final String onSale) {
        this.onSale = onSale;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel out, final int flags) {
        // Write bundle
        final Bundle bundle = new Bundle();
        bundle.putString("price_min", this.priceMin);
        bundle.putString("price_max", this.priceMax);
        bundle.putString("is_free_shipping", this.isFreeShipping);
        bundle.putString("is_inventory_exist", this.isInventoryExists);
        bundle.putString("onSale", this.onSale);

        out.writeBundle(bundle);
    }

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GMBannerItemFilter> CREATOR = new Parcelable.Creator<GMBannerItemFilter>() {
        public GMBannerItemFilter createFromParcel(final Parcel in) {
            return new GMBannerItemFilter(in);
        }

        public GMBannerItemFilter[] newArray(final int size) {
            return new GMBannerItemFilter[size];
        }
    };

    public GMBannerItemFilter(final Parcel in) {
        // Each getString returns null when its key is absent. A flag that was null before
        // parceling is therefore null again afterward, not an empty string.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.priceMin = bundle.getString("price_min");
        this.priceMax = bundle.getString("price_max");
        this.isFreeShipping = bundle.getString("is_free_shipping");
        this.isInventoryExists = bundle.getString("is_inventory_exist");
        this.onSale = bundle.getString("onSale");
    }
}
