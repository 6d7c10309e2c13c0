/*
 * Models a shop category by its id, key and display name, filled by Gson from JSON and passed
 * between components as a Parcelable. Writing stores the three strings in one Bundle and the
 * Parcel constructor reads them back by the same keys. Equality checks all three fields together.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeShopCategory implements Parcelable {

    /**
     *
     * string,shopCategoryId
     */
    @SerializedName("shopCategoryId")
    private String shopCategoryId;

    /**
    *
    * string,shopCategoryKey
     */
    @SerializedName("shopCategoryKey")
    private String shopCategoryKey;

    /**
     *
     * string,displayName
     */
    @SerializedName("displayName")
    private String displayName;

    public GMBridgeShopCategory() {
    }

    /**
     * Must be fed a Parcel written by writeToParcel; each field reads back null if its key is
     * absent from the Bundle.
     */
    public GMBridgeShopCategory(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopCategoryId = bundle.getString("shopCategoryId");
        shopCategoryKey = bundle.getString("shopCategoryKey");
        displayName = bundle.getString("displayName");
    }

    /**
    * Gets the category id.
    * @return shopCategoryId category id
    */
    public String getShopCategoryId() {
        return shopCategoryId;
    }

    /**
     * Sets the category id.
     * @param shopCategoryId category id
     */
    public void setShopCategoryId(String shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    /**
     * Gets the category key.
     * @return shopCategoryKey category key
     */
    public String getShopCategoryKey() {
        return shopCategoryKey;
    }

    /**
     * Sets the category key.
     * @param shopCategoryKey category key
     */
    public void setShopCategoryKey(String shopCategoryKey) {
        this.shopCategoryKey = shopCategoryKey;
    }

    /**
     * Gets the name of the category.
     * @return displayName category name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the name of the category.
     * @param displayName category name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The key names here have to match the ones read in the Parcel constructor exactly, or
        // that field is lost after a round trip.
        Bundle bundle = new Bundle();
        bundle.putString("shopCategoryId", shopCategoryId);
        bundle.putString("shopCategoryKey", shopCategoryKey);
        bundle.putString("displayName", displayName);
        out.writeBundle(bundle);
    }

    /**
     * Android finds this static field by name to create single instances and arrays of this type
     * from a Parcel.
     */
    public static final Parcelable.Creator<GMBridgeShopCategory> CREATOR =
            new Parcelable.Creator<GMBridgeShopCategory>() {

                @Override
                public GMBridgeShopCategory createFromParcel(Parcel in) {
                    return new GMBridgeShopCategory(in);
                }

                @Override
                public GMBridgeShopCategory[] newArray(int size) {
                    return new GMBridgeShopCategory[size];
                }
            };

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null) {
            result = false;
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeShopCategory) {
            GMBridgeShopCategory other = (GMBridgeShopCategory) object;
            // Combines the three field checks with &, so every comparison always runs; the result
            // is true only when id, key and display name all match.
            result = ModelUtils.objectsEqual(this.shopCategoryId, other.shopCategoryId)
                    & ModelUtils.objectsEqual(this.shopCategoryKey, other.shopCategoryKey )
                    & ModelUtils.objectsEqual(this.displayName, other.displayName);
        }
        return result;
    }
}
