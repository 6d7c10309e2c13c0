/*
 * Holds the Status string returned after a saved address is deleted. Gson fills it through the
 * Status key, and it moves between components as a Parcelable through a one-entry Bundle.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 登録済宛先情報削除API
 */
public class DeleteCustomerAddressResponse implements Parcelable {

    @SerializedName("Status")
    private String status;


    public DeleteCustomerAddressResponse(Parcel in) {
        // The only constructor reads from a Parcel, so Gson creates instances without a
        // constructor; a missing Status key yields null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        status = bundle.getString("Status");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("Status", status);
        dest.writeBundle(bundle);

    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<DeleteCustomerAddressResponse> CREATOR = new Creator() {
        @Override
        public DeleteCustomerAddressResponse createFromParcel(Parcel source) {
            return new DeleteCustomerAddressResponse(source);
        }

        @Override
        public DeleteCustomerAddressResponse[] newArray(int size) {
            return new DeleteCustomerAddressResponse[size];
        }
    };

    /**
     * The Status string of the delete call.
     */
    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
