/*
 * Holds one postal address as Gson maps it from JSON: zip, prefecture, city, street and a combined
 * full address. It also passes through a Parcel. writeToParcel puts the five strings into a Bundle
 * keyed by their JSON names, and the Parcel constructor reads them back by the same keys. A key
 * renamed on only one side comes back as null.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetAddressResponse implements Parcelable {

    @SerializedName("zip")
    public String zip;

    @SerializedName("prefecture")
    public String prefecture;

    @SerializedName("city")
    public String city;

    @SerializedName("street")
    public String street;

    /**
     * Arrives as its own JSON field; nothing here builds it from the other four parts.
     */
    @SerializedName("fullAddress")
    public String fullAddress;

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getPrefecture() {
        return prefecture;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public GetAddressResponse(Parcel parcel) {
        // Reading by key frees the order of these gets from the order of the puts in
        // writeToParcel. A key absent from the Bundle yields null.
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        this.zip = data.getString("zip");
        this.prefecture = data.getString("prefecture");
        this.city = data.getString("city");
        this.street = data.getString("street");
        this.fullAddress = data.getString("fullAddress");

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("zip", zip);
        data.putString("prefecture", prefecture);
        data.putString("city", city);
        data.putString("street", street);
        data.putString("fullAddress", fullAddress);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetAddressResponse> CREATOR =
            new Parcelable.Creator<GetAddressResponse>() {
                @Override
                public GetAddressResponse createFromParcel(Parcel in) {
                    return new GetAddressResponse(in);
                }

                @Override
                public GetAddressResponse[] newArray(int size) {
                    return new GetAddressResponse[size];
                }
            };
}
