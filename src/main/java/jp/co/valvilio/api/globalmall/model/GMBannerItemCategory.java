/*
 * Holds three product category IDs attached to a banner item, each a string that Gson maps from
 * its own JSON key. GMBanner nests this object and writes it to, and reads it from, a Parcel as a
 * Bundle keyed by the JSON names. A round trip therefore keeps all three values, including nulls.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * PoJo to represent banner item's category details
 * 
 */
public class GMBannerItemCategory implements Parcelable {

    /**
     * IDs are stored as strings exactly as received. Nothing here checks their format or that they
     * are filled in order.
     */
    @SerializedName("rakuten_product_category_id1")
    private String rakutenProductCategoryId1;
    
    @SerializedName("rakuten_product_category_id2")
    private String rakutenProductCategoryId2;
    
    @SerializedName("rakuten_product_category_id3")
    private String rakutenProductCategoryId3;

    /**
     * Get product category ID 1
     * @return
     */
    public String getRakutenProductCategoryId1() {
        return rakutenProductCategoryId1;
    }

    /**
     * Set product category ID 1
     * @param rakutenProductCategoryId1
     */
    public void setRakutenProductCategoryId1(final String rakutenProductCategoryId1) {
        this.rakutenProductCategoryId1 = rakutenProductCategoryId1;
    }

    /**
     * Get product category ID 2
     * @return
     */
    public String getRakutenProductCategoryId2() {
        return rakutenProductCategoryId2;
    }

    /**
     * Set product category ID 2
     * @param rakutenProductCategoryId2
     */
    public void setRakutenProductCategoryId2(final String rakutenProductCategoryId2) {
        this.rakutenProductCategoryId2 = rakutenProductCategoryId2;
    }

    /**
     * Get product category ID 3
     * @return
     */
    public String getRakutenProductCategoryId3() {
        return rakutenProductCategoryId3;
    }

    /**
     * Set product category ID 3
     * @param rakutenProductCategoryId3
     */
    public void setRakutenProductCategoryId3(final String rakutenProductCategoryId3) {
        this.rakutenProductCategoryId3 = rakutenProductCategoryId3;
    }
    
    public int describeContents() {
        return 0;
    }

    /**
     * The Bundle keys repeat the JSON names, and the Parcel constructor reads the same three
     * strings. A key renamed in one place must be renamed in the other, or that ID becomes null
     * after unparceling.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        // Write bundle
        final Bundle bundle = new Bundle();
        bundle.putString("rakuten_product_category_id1", this.rakutenProductCategoryId1);
        bundle.putString("rakuten_product_category_id2", this.rakutenProductCategoryId2);
        bundle.putString("rakuten_product_category_id3", this.rakutenProductCategoryId3);
        out.writeBundle(bundle);
    }

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GMBannerItemCategory> CREATOR = new Parcelable.Creator<GMBannerItemCategory>() {
        public GMBannerItemCategory createFromParcel(final Parcel in) {
            return new GMBannerItemCategory(in);
        }

        public GMBannerItemCategory[] newArray(final int size) {
            return new GMBannerItemCategory[size];
        }
    };

    public GMBannerItemCategory(final Parcel in) {
        // Reads the single Bundle written by writeToParcel. getString returns null for any absent
        // key, so an ID that was never set stays null.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.rakutenProductCategoryId1 = bundle.getString("rakuten_product_category_id1");
        this.rakutenProductCategoryId2 = bundle.getString("rakuten_product_category_id2");
        this.rakutenProductCategoryId3 = bundle.getString("rakuten_product_category_id3");
    }
}
