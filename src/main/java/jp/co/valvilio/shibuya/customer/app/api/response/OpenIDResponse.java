/*
 * Carries the openId string from a JSON response and passes it between components as a Parcelable,
 * wrapping it in a Bundle under the same "openId" key that the Parcel constructor reads back.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OpenIDResponse implements Parcelable {

    @SerializedName("openId")
    private String openId;

    public OpenIDResponse(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());

        // Yields null if the Bundle has no "openId" entry.
        openId = data.getString("openId");
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putString("openId", this.openId);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray gives a typed array of the
     * requested size.
     */
    public static final Creator<OpenIDResponse> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new OpenIDResponse(source);
        }

        public final Object[] newArray(int size) {
            return new OpenIDResponse[size];
        }
    };

}
