/*
 * Holds the latitude and longitude returned for an address lookup. Gson fills them from the
 * Latitude and Longitude keys, and they move between components as a Parcelable through a Bundle
 * keyed the same way.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 住所から緯度経度を逆引きAPI
 */
public class AddressToGeoResponse implements Parcelable {

    /**
     * Doubles stay 0.0 when a key is missing, both from JSON and from a Bundle, so 0.0 cannot be
     * told apart from an absent value.
     */
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("Latitude")
    private double latitude;

    public AddressToGeoResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        latitude = bundle.getDouble("Latitude");
        longitude = bundle.getDouble("Longitude");
    }

    public static final Parcelable.Creator<AddressToGeoResponse> CREATOR = new Creator() {

        @Override
        public AddressToGeoResponse createFromParcel(Parcel in) {
            return new AddressToGeoResponse(in);
        }

        @Override
        public AddressToGeoResponse[] newArray(int size) {
            return new AddressToGeoResponse[size];
        }
    };

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Keys must match those read in the Parcel constructor.
        bundle.putDouble("Latitude",latitude);
        bundle.putDouble("Longitude",longitude);
        dest.writeBundle(bundle);


    }

    @Override
    public int describeContents() {
        return 0;
    }
}
