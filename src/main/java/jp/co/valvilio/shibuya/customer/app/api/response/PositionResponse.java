/*
 * Holds a longitude and latitude pair from JSON and passes it between components as a Parcelable,
 * packing both doubles into a Bundle whose keys match the JSON names.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PositionResponse implements Parcelable {

    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;

    /**
     * Both coordinates stay 0.0 unless they are set by reflection, as Gson does, because the class
     * has no setters.
     */
    public PositionResponse() {
    }

    public PositionResponse(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());

        // getDouble returns 0.0 for a missing key, so an incomplete Bundle yields coordinates of
        // 0.0 rather than an error.
        longitude = data.getDouble("longitude");
        latitude = data.getDouble("latitude");
    }

    public static final Creator<PositionResponse> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new PositionResponse(source);
        }

        public final Object[] newArray(int size) {
            return new PositionResponse[size];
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
        Bundle data = new Bundle();

        data.putDouble("longitude", this.longitude);
        data.putDouble("latitude", this.latitude);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
