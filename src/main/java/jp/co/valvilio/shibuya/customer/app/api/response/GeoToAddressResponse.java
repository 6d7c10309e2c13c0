/*
 * Holds the address parts returned for a latitude and longitude lookup: address, city, country,
 * state and zip. Gson fills them, and they move between components as a Parcelable through a
 * Bundle. getAddress alone reshapes its value on read; every other getter returns the stored value
 * as is.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

/**
 * 緯度経度から住所を検索API
 */
public class GeoToAddressResponse implements Parcelable {

    /**
     * Kept exactly as received; the step in getAddress is not applied to the stored value.
     */
    @SerializedName("Address")
    private String address;

    @SerializedName("City")
    private String city;

    @SerializedName("Country")
    private String country;
    @SerializedName("State")
    private String state;
    @SerializedName("Zip")
    private String zip;

    public GeoToAddressResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        address = bundle.getString("Address");
        city = bundle.getString("City");
        country = bundle.getString("Country");
        state = bundle.getString("State");
        zip = bundle.getString("Zip");
    }

    public static final Parcelable.Creator<GeoToAddressResponse> CREATOR = new Creator() {

        @Override
        public GeoToAddressResponse createFromParcel(Parcel in) {
            return new GeoToAddressResponse(in);
        }

        @Override
        public GeoToAddressResponse[] newArray(int size) {
            return new GeoToAddressResponse[size];
        }
    };

    public String getAddress() {
        // Passes the raw Address through CommonUtils.extractSecondField on every call; since
        // writeToParcel stores the raw value, an unparcelled copy returns the same result rather
        // than applying the step twice.
        return CommonUtils.extractSecondField(address);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Keys match those read in the Parcel constructor.
        bundle.putString("Address", address);
        bundle.putString("City", city);
        bundle.putString("Country", country);
        bundle.putString("State", state);
        bundle.putString("Zip", zip);
        dest.writeBundle(bundle);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
