/*
 * Holds one string, "ServiceStatus", parsed by Gson from a status response. It can be passed
 * between components as a Parcelable: the value goes into a one-entry Bundle under the same key,
 * and CREATOR rebuilds it through the Parcel constructor.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceStatusResponse implements Parcelable {

    @SerializedName(value = "ServiceStatus")
    private String serviceStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ServiceStatusResponse> CREATOR = new Creator<ServiceStatusResponse>() {
        @Override
        public ServiceStatusResponse createFromParcel(Parcel source) {
            return new ServiceStatusResponse(source);
        }

        @Override
        public ServiceStatusResponse[] newArray(int size) {
            return new ServiceStatusResponse[size];
        }

    };

    /**
     * A missing "ServiceStatus" key leaves the field null.
     */
    public ServiceStatusResponse(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.serviceStatus = bundle.getString("ServiceStatus");
    }

    /**
     * Returns the raw status string. This class does not interpret or validate it.
     */
    public String getmServiceStatus() {
        return serviceStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // The key must stay identical to the one read in the constructor for the value to survive
        // the round trip.
        bundle.putString("ServiceStatus", this.serviceStatus);
        dest.writeBundle(bundle);
    }

}
