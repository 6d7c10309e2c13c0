/*
 * Describes one saved customer address as Gson reads it from JSON keys such as "Id" and
 * "Latitude": a numeric id, the address text, a zip code and map coordinates. The same capitalised
 * keys name the Bundle entries that writeToParcel stores and the Parcel constructor reads. That
 * lets the object pass between Android components and be rebuilt with equal values.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetCustomerAddressesResponse implements Parcelable {

    @SerializedName("Id")
    private int addressId;

    @SerializedName("Address")
    private String address;

    @SerializedName("ZipCode")
    private String zipCode;

    /**
     * Kept as a double in the JSON mapping, the Bundle and the getter alike, so coordinates keep
     * full precision across a Parcel round trip.
     */
    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    public double getmLatitude() {
        return latitude;
    }

    public String getmAddress() {
        return address;
    }

    public double getmLongitude() {
        return longitude;
    }

    public String getmZipCode() {
        return zipCode;
    }

    public int getmId() {
        return addressId;
    }

    public GetCustomerAddressesResponse(Parcel parcel) {
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        // A missing numeric key reads as 0, here and for both coordinates. A Bundle without these
        // entries therefore yields id 0 at 0.0, 0.0 rather than an error.
        this.addressId = data.getInt("Id");
        this.address = data.getString("Address");
        this.zipCode = data.getString("ZipCode");
        this.latitude = data.getDouble("Latitude");
        this.longitude = data.getDouble("Longitude");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putInt("Id", addressId);
        data.putString("Address", address);
        data.putString("ZipCode", zipCode);
        data.putDouble("Latitude", latitude);
        data.putDouble("Longitude", longitude);

        dest.writeBundle(data);
    }

    public static final Parcelable.Creator<GetCustomerAddressesResponse> CREATOR =
            new Parcelable.Creator<GetCustomerAddressesResponse>() {
                @Override
                public GetCustomerAddressesResponse createFromParcel(Parcel in) {
                    return new GetCustomerAddressesResponse(in);
                }

                @Override
                public GetCustomerAddressesResponse[] newArray(int size) {
                    return new GetCustomerAddressesResponse[size];
                }
            };
}
