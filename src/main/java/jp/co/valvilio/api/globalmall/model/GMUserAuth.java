/*
 * Carries a single username, filled by Gson from the "username" key or rebuilt from a Parcel,
 * where it travels as the only entry of a Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A response object holding the authenticated user's name.
 */
public class GMUserAuth implements Parcelable {
    public GMUserAuth() {
    }

    public GMUserAuth(Parcel in) {
        // readBundle is called without a class loader because the Bundle holds only a String; a
        // missing key yields null.
        this.username = in.readBundle().getString("username");
    }

    @SerializedName(value = "username")
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        // This key must match the one the Parcel constructor reads, or the name comes back null.
        data.putString("username", this.username);

        dest.writeBundle(data);
    }

    public static final Parcelable.Creator<GMUserAuth> CREATOR =
            new Parcelable.Creator<GMUserAuth>() {

                @Override
                public GMUserAuth createFromParcel(Parcel parcel) {
                    return new GMUserAuth(parcel);
                }

                @Override
                public GMUserAuth[] newArray(int size) {
                    return new GMUserAuth[size];
                }

            };
}
