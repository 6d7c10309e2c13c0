/*
 * Wraps the Status string of an out-of-delivery-area response. writeToParcel stores it in a Bundle
 * under "Status", and the Parcel constructor, reached through the typed CREATOR, reads it back.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OutOfDeliveryAreaResponse implements Parcelable {

    @SerializedName("Status")
    private String status;

    public OutOfDeliveryAreaResponse(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());

        // Gives null when the Bundle has no "Status" key.
        status = data.getString("Status");
    }

    public String getStatus() {
        return status;
    }

    /**
     * The only setter, so status is the one field callers can replace after the object is built or
     * unparcelled.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putString("Status", status);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OutOfDeliveryAreaResponse> CREATOR = new Creator<OutOfDeliveryAreaResponse>() {
        @Override
        public OutOfDeliveryAreaResponse createFromParcel(Parcel source) {
            return new OutOfDeliveryAreaResponse(source);
        }

        @Override
        public OutOfDeliveryAreaResponse[] newArray(int size) {
            return new OutOfDeliveryAreaResponse[size];
        }
    };
}
