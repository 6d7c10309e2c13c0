package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * One item in a shipping request: a variant ID and a quantity.
 */
public class GMShippingItem implements Parcelable {

    /**
     * 商品バリエーションID
     */
    @SerializedName("itemVariantId")
    private String itemVariantId;

    /**
     * 商品の個数
     */
    @SerializedName("quantity")
    private int quantity;

    /**
     * Default constructor with no parameters.
     */
    public GMShippingItem() {
    }

    /*
     * The Parcelable Creator
     */
    public static final Parcelable.Creator<GMShippingItem> CREATOR = new Parcelable.Creator() {
        @Override
        public GMShippingItem createFromParcel(Parcel in) {
            return new GMShippingItem(in);
        }

        @Override
        public GMShippingItem[] newArray(int size) {
            return new GMShippingItem[size];
        }
    };
    /*
     * Reads the object from a Parcel. The object is put inside a Bundle
     * and then extracted to the member variables.
     *
     * @param in A Parcel that contains the object parameters
     */
    public GMShippingItem(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        itemVariantId = bundle.getString("itemVariantId");
        // A missing quantity reads as 0, matching the value the default constructor leaves.
        quantity = bundle.getInt("quantity", 0);
    }

    /*
     * Writes the object to a Parcel. The object is stored in a Bundle
     * before written to the Parcel.
     *
     * @param dest The Parcel
     * @param flags Control flags that say how to parcel the object
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Keys, not order, pair this with the Parcel constructor, so both sides must use the same
        // strings.
        bundle.putString("itemVariantId", itemVariantId);
        bundle.putInt("quantity", quantity);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Null or another type gives false, and the same instance gives true. Otherwise the
        // toString() of gson.a for both sides must match.
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof GMShippingItem) {
                GMShippingItem that = (GMShippingItem) o;
                Gson gson = new Gson();
                result = gson.toJsonTree(this).toString().equals(gson.toJsonTree(that, GMShippingItem.class).toString());
            }
        }
        return result;
    }

    public String getItemVariantId() {
        return itemVariantId;
    }

    public void setItemVariantId(String itemVariantId) {
        this.itemVariantId = itemVariantId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
