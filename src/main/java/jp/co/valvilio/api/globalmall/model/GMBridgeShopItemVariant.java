/*
 * Carries a shop item variant's default pricing. Gson fills it from the "defaultPricing" key, and
 * it passes between Android components as a Parcelable that wraps the pricing in a Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A variant of a shop item, with its default pricing.
 */
public class GMBridgeShopItemVariant implements Parcelable {

    @SerializedName("defaultPricing")
    private GMBridgeShopItemPricing defaultPricing;

    public GMBridgeShopItemVariant() {
    }

    public GMBridgeShopItemVariant(Parcel in) {
        // The class's own loader is passed so the bundle can recreate the nested pricing object.
        // The key must match the one written in writeToParcel.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        defaultPricing = bundle.getParcelable("defaultPricing");
    }

    public GMBridgeShopItemPricing getDefaultPricing() {
        return defaultPricing;
    }

    public static final Parcelable.Creator<GMBridgeShopItemVariant> CREATOR = new Parcelable.Creator<GMBridgeShopItemVariant>() {
        @Override
        public GMBridgeShopItemVariant createFromParcel(Parcel in) {
            return new GMBridgeShopItemVariant(in);
        }

        @Override
        public GMBridgeShopItemVariant[] newArray(int size) {
            return new GMBridgeShopItemVariant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // A null pricing is stored and read back as null.
        bundle.putParcelable("defaultPricing", defaultPricing);
        dest.writeBundle(bundle);
    }
}
