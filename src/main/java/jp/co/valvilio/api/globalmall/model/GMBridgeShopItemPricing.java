/*
 * Holds the price details of a shop item: currency code, list, current and original prices as
 * strings, and a minimum volume as an int. Gson fills the fields from JSON, and the object moves
 * between components as a Bundle inside a Parcel, read back by the same keys. Equality checks all
 * five fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeShopItemPricing implements Parcelable {

    /**
     *
     * string,currencyCode / The item’s currency by three-letter code.
     */
    @SerializedName("currencyCode")
    private String currencyCode;

    /**
     *
     * string,listPrice
     */
    @SerializedName("listPrice")
    private String listPrice;

    /**
     *
     * string,price
     */
    @SerializedName("price")
    private String price;

    /**
     *
     * string,originalPrice
     */
    @SerializedName("originalPrice")
    private String originalPrice;

    /**
     *
     * integer,volumeMinimum
     */
    @SerializedName("volumeMinimum")
    private int volumeMinimum;

    public GMBridgeShopItemPricing() {
        super();
    }

    public GMBridgeShopItemPricing(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        currencyCode = bundle.getString("currencyCode");
        listPrice = bundle.getString("listPrice");
        price = bundle.getString("price");
        originalPrice = bundle.getString("originalPrice");
        // getInt returns 0 when the key is missing, so an instance rebuilt from a Bundle without
        // volumeMinimum has a minimum volume of 0.
        volumeMinimum = bundle.getInt("volumeMinimum");
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The only numeric field; the prices stay strings, so any arithmetic on them needs parsing by
     * the caller.
     */
    public int getVolumeMinimum() {
        return volumeMinimum;
    }

    public void setVolumeMinimum(int volumeMinimum) {
        this.volumeMinimum = volumeMinimum;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (object == null) {
            result = false;

        } else if (object == this) {
            result = true;

        } else if (object instanceof GMBridgeShopItemPricing) {
            GMBridgeShopItemPricing other = (GMBridgeShopItemPricing) object;
            // Requires all five fields to match, with volumeMinimum compared by value as a
            // primitive; for example, equal prices with volumeMinimum 1 and 2 compare unequal.
            result = ModelUtils.objectsEqual(this.currencyCode, other.currencyCode)
                    & ModelUtils.objectsEqual(this.listPrice, other.listPrice)
                    & ModelUtils.objectsEqual(this.price, other.price)
                    & (this.volumeMinimum == other.volumeMinimum)
                    & ModelUtils.objectsEqual(this.originalPrice, other.originalPrice);
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("currencyCode", currencyCode);
        bundle.putString("listPrice", listPrice);
        bundle.putString("price", price);
        bundle.putString("originalPrice", originalPrice);
        // Stored with putInt so the getInt in the Parcel constructor finds an int under this key;
        // writing it as another type would make it read back as 0.
        bundle.putInt("volumeMinimum", volumeMinimum);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMBridgeShopItemPricing> CREATOR =
            new Parcelable.Creator<GMBridgeShopItemPricing>() {
                @Override
                public GMBridgeShopItemPricing createFromParcel(Parcel in) {
                    return new GMBridgeShopItemPricing(in);
                }

                @Override
                public GMBridgeShopItemPricing[] newArray(int size) {
                    return new GMBridgeShopItemPricing[size];
                }
            };
}
