/*
 * Holds one email address that Gson parses from the JSON key emailAddress, and passes it between
 * components as a Parcelable, wrapped in a one-entry Bundle under that same key.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetUserEmailAddressResponse implements Parcelable{

    public String getmEmailAddress() {
        return emailAddress;
    }

    @SerializedName("emailAddress")
    private String emailAddress;

    /**
     * Expects the Parcel to be positioned at a Bundle written by writeToParcel; if the key is
     * absent, the address is null.
     */
    public GetUserEmailAddressResponse(Parcel in) {

        Bundle bundle = in.readBundle(getClass().getClassLoader());
        emailAddress = bundle.getString("emailAddress");
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android rebuilds instances through this field; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GetUserEmailAddressResponse> CREATOR = new Parcelable.Creator() {
        public GetUserEmailAddressResponse createFromParcel(Parcel in) {
            return new GetUserEmailAddressResponse(in);
        }

        public GetUserEmailAddressResponse[] newArray(int size) {
            return new GetUserEmailAddressResponse[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("emailAddress", this.emailAddress);
        dest.writeBundle(bundle);
    }
}
