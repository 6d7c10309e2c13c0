/*
 * Holds a cart response: a status code, a message, a shopper id and an array of per-shop carts,
 * all filled by Gson and carried between Android components as a Parcelable. writeToParcel packs
 * the four fields into a Bundle, nesting the GMShopCart array as a Parcelable array, and the
 * Parcel constructor, reached through CREATOR, unpacks them. equals compares two results by their
 * Gson JSON form, which reaches into the nested carts.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * This class represent the model for cart result
 */
public class GMCartResult implements Parcelable {

    public GMCartResult() {
    }

    public GMCartResult(Parcel in) {
        // The class loader is passed so the Bundle can rebuild the nested GMShopCart objects when
        // shopCarts is read.
        Bundle result = in.readBundle(getClass().getClassLoader());
        // A missing status falls back to 0; missing strings come back null.
        status = result.getInt("status", 0);
        message = result.getString("message");
        shopperId = result.getString("shopperId");
        // getParcelableArray returns a Parcelable[], so the result passes through
        // ModelUtils.copyParcelableArray with GMShopCart.class to match the GMShopCart[] field
        // type.
        shopCarts = ModelUtils.copyParcelableArray(GMShopCart.class, result.getParcelableArray("shopCarts"));
    }

    public static final Parcelable.Creator<GMCartResult> CREATOR =
            new Parcelable.Creator() {
                public GMCartResult createFromParcel(Parcel in) {
                    return new GMCartResult(in);
                }

                @Override
                public GMCartResult[] newArray(int size) {
                    return new GMCartResult[size];
                }
            };

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("shopperId")
    private String shopperId;

    @SerializedName("shopCarts")
    private GMShopCart[] shopCarts;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShopperId() {
        return shopperId;
    }

    public void setShopperId(String shopperId) {
        this.shopperId = shopperId;
    }

    public GMShopCart[] getShopCarts() {
        return shopCarts;
    }

    public void setShopCarts(GMShopCart[] shopCarts) {
        this.shopCarts = shopCarts;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("message", message);
        bundle.putString("shopperId", shopperId);
        bundle.putParcelableArray("shopCarts", shopCarts);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(obj == this){
            return true;
        }
        if(obj instanceof GMCartResult){
            GMCartResult other = (GMCartResult) obj;
            // Both objects are turned into Gson JSON trees and their string forms compared, so the
            // contents of nested GMShopCart entries count too. By default Gson leaves out null
            // fields, so a null message on both sides adds no key to either string.
            Gson gson = new Gson();
            return gson.toJsonTree(this).toString()
                    .equals(gson.toJsonTree(other, GMCartResult.class).toString());
        }
        return false;
    }
}
