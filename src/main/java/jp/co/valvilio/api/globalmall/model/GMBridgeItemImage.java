/*
 * Describes one product image as a location string and an alternative text, mapped from JSON by
 * Gson and parceled as a Bundle holding those two keys. Equality compares both fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeItemImage implements Parcelable {

    /**
     * string,location / Product Image Absolute URL
     */
    @SerializedName("location")
    private String location;

    /**
     * string,alt / Alternative text for the Product Image Absolute URL
     */
    @SerializedName("alt")
    private String alt;

    public GMBridgeItemImage() {
        super();
    }

    /**
     * Reads the keys written by writeToParcel; a missing key leaves its field null.
     */
    public GMBridgeItemImage(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        location = bundle.getString("location");
        alt = bundle.getString("alt");
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(final String alt) {
        this.alt = alt;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("location", location);
        bundle.putString("alt", alt);
        dest.writeBundle(bundle);
    }

    public static Parcelable.Creator<GMBridgeItemImage> CREATOR =
            new Parcelable.Creator<GMBridgeItemImage>() {
                @Override
                public GMBridgeItemImage createFromParcel(Parcel in) {
                    return new GMBridgeItemImage(in);
                }

                @Override
                public GMBridgeItemImage[] newArray(int size) {
                    return new GMBridgeItemImage[size];
                }
            };

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null) {
            result = false;
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeItemImage) {
            GMBridgeItemImage other = (GMBridgeItemImage) object;
            // Two images are equal only when both location and alt match; & evaluates both
            // comparisons, unlike &&, but yields the same boolean.
            result = ModelUtils.objectsEqual(this.location, other.location)
                    & ModelUtils.objectsEqual(this.alt, other.alt);
        }
        return result;
    }
}
