/*
 * Holds the four integers Low, High, VanId and Status that Gson reads from the JSON. They move
 * between components as a Parcelable through a Bundle that uses the same keys.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * ベスト予想指定確認日API
 */
public class BestETAResponse implements Parcelable {
    /**
     * There is no no-argument constructor, so Gson builds instances without running a constructor,
     * and fields missing from the JSON stay 0.
     */
    @SerializedName("Low")
    private int low;
    @SerializedName("High")
    private int high;
    @SerializedName("VanId")
    private int vanId;
    /**
     * Status is an int here, while several sibling responses keep Status as a String.
     */
    @SerializedName("Status")
    private int status;

    public BestETAResponse(Parcel in) {
        // A key missing from the Bundle reads back as 0 for each of the four fields.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        low = bundle.getInt("Low");
        high = bundle.getInt("High");
        vanId = bundle.getInt("VanId");
        status = bundle.getInt("Status");


    }

    public static final Creator<BestETAResponse> CREATOR = new Creator() {

        @Override
        public BestETAResponse createFromParcel(Parcel in) {
            return new BestETAResponse(in);
        }

        @Override
        public BestETAResponse[] newArray(int size) {
            return new BestETAResponse[size];
        }
    };

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public int getVanId() {
        return vanId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("Low",low);
        bundle.putInt("High",high);
        bundle.putInt("VanId",vanId);
        bundle.putInt("Status",status);
        dest.writeBundle(bundle);


    }

    @Override
    public int describeContents() {
        return 0;
    }
}
