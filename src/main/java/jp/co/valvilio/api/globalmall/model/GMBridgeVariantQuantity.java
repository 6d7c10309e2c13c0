/*
 * Holds a variant quantity as an int value plus an unlimited flag. Gson fills both, and Android
 * carries them between components as a Parcelable through a two-key Bundle. The Parcel
 * constructor, reached through CREATOR, reads the same keys that writeToParcel writes.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents a quantity using the Bridge ShopItem.
 */
public class GMBridgeVariantQuantity implements Parcelable {

    public GMBridgeVariantQuantity() {
    }

    public GMBridgeVariantQuantity(Parcel in) {
        Bundle result = in.readBundle(getClass().getClassLoader());
        // Missing keys fall back to 0 for value and false for unlimited.
        value = result.getInt("value", 0);
        unlimited = result.getBoolean("unlimited");
    }

    public static final Parcelable.Creator<GMBridgeVariantQuantity> CREATOR =
            new Parcelable.Creator() {
                public GMBridgeVariantQuantity createFromParcel(Parcel in) {
                    return new GMBridgeVariantQuantity(in);
                }

                @Override
                public GMBridgeVariantQuantity[] newArray(int size) {
                    return new GMBridgeVariantQuantity[size];
                }
            };

    @SerializedName("value")
    private int value;

    @SerializedName("unlimited")
    private boolean unlimited;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean getUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        bundle.putBoolean("unlimited", unlimited);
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
        if(obj instanceof GMBridgeVariantQuantity){
            GMBridgeVariantQuantity other = (GMBridgeVariantQuantity) obj;
            // The non-short-circuit & evaluates both comparisons. Two quantities are equal only
            // when both the count and the flag match.
            return (value == other.value & unlimited == other.unlimited);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, value 5 with unlimited true gives 31*5+1 = 156, and with unlimited false
        // gives 155. Very large values wrap around in int arithmetic.
        return 31 * value + (unlimited ? 1 : 0);
    }
}
