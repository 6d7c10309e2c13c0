/*
 * Carries a list of contact addresses, parsed by Gson from a JSON "contacts" array, between
 * Android components as a Parcelable. writeToParcel wraps the list in a Bundle under the key
 * "contacts". The Parcel constructor, reached through CREATOR, unpacks it by that same key.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAddressInfoResponse implements Parcelable {

    @SerializedName("contacts")
    private ArrayList<AddressInfoResponse> contacts;

    public ArrayList<AddressInfoResponse> getContacts() {
        return contacts;
    }

    public GetAddressInfoResponse(Parcel parcel) {
        contacts = new ArrayList<>();
        // Gives the Bundle this class's loader so it can rebuild the AddressInfoResponse elements
        // it holds. The list is then looked up by key, and an absent key gives null.
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        this.contacts = data.getParcelableArrayList("contacts");

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putParcelableArrayList("contacts", contacts);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetAddressInfoResponse> CREATOR =
            new Parcelable.Creator<GetAddressInfoResponse>() {
                @Override
                public GetAddressInfoResponse createFromParcel(Parcel in) {
                    return new GetAddressInfoResponse(in);
                }

                @Override
                public GetAddressInfoResponse[] newArray(int size) {
                    return new GetAddressInfoResponse[size];
                }
            };
}
