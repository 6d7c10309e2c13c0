/*
 * Holds the Status string returned after a product is added to favorites. Gson fills it through
 * the Status key, and it moves between Android components as a Parcelable by wrapping the field in
 * a Bundle.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * お気に入りに商品を追加API
 */
public class AddFavoriteProductResponse implements Parcelable {

    @SerializedName("Status")
    private String status;


    public AddFavoriteProductResponse(Parcel in) {
        // Reads the Bundle that writeToParcel wrote; the key Status must match on both sides, or
        // status comes back null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        status = bundle.getString("Status");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("Status", status);
        dest.writeBundle(bundle);

    }

    public static final Parcelable.Creator<AddFavoriteProductResponse> CREATOR = new Creator() {
        @Override
        public AddFavoriteProductResponse createFromParcel(Parcel source) {
            return new AddFavoriteProductResponse(source);
        }

        @Override
        public AddFavoriteProductResponse[] newArray(int size) {
            return new AddFavoriteProductResponse[size];
        }
    };

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
