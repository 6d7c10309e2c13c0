package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * A shop ID and the items in that shop's cart.
 */
public class GMShopCart implements Parcelable {
    
    /**
     * ID of a shop.
     */
    @SerializedName("shopId")
    private String shopId;
    
    /**
     * Items in the shop's cart.
     */
    @SerializedName("items")
    private GMItem[] items;

    /**
     * Default constructor with no parameters.
     */
    public GMShopCart() {
    }
    
    /*
     * The Parcelable Creator
     */
    public static final Parcelable.Creator<GMShopCart> CREATOR = new Parcelable.Creator() {
        @Override
        public GMShopCart createFromParcel(Parcel in) {
            return new GMShopCart(in);
        }

        @Override
        public GMShopCart[] newArray(int size) {
            return new GMShopCart[size];
        }
    };

    /*
     * Reads the object from a Parcel. The object is put inside a Bundle
     * and then extracted to the member variables.
     * 
     * @param in A Parcel that contains the object parameters
     */
    public GMShopCart(Parcel in) {
        // The class loader is needed so the GMItem elements in the bundle can be recreated.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopId = bundle.getString("shopId");
        // getParcelableArray returns a Parcelable[]. It is passed with GMItem.class to
        // ModelUtils.copyParcelableArray to fill the typed field.
        items = ModelUtils.copyParcelableArray(GMItem.class, bundle.getParcelableArray("items"));
    }
    
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    
    public void setItems(GMItem[] items) {
        this.items = items;
    }

    /**
     * Returns the field's own array, so a caller's changes to its elements show up in this cart.
     */
    public GMItem[] getItems() {
        return items;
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
        bundle.putString("shopId", shopId);
        bundle.putParcelableArray("items", items);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    /*
     * Overrides the equals method.
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // Null or another type gives false, and the same instance gives true. Otherwise the
        // toString() of gson.a for both sides must match.
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof GMShopCart) {
                GMShopCart that = (GMShopCart)o;
                Gson gson = new Gson();
                result = gson.toJsonTree(this).toString().equals(gson.toJsonTree(that, GMShopCart.class).toString());
            }
        }
        
        return result;
    }
}
