/*
 * Describes one operating-hours entry from JSON: start and end time strings, a minimum order value
 * and a round-the-clock flag. writeToParcel packs the same five values into a Bundle, and the
 * Parcel constructor, which CREATOR calls, reads them back by key.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OperationHourResponse implements Parcelable {

    @SerializedName("Id")
    private int id;

    @SerializedName("StartTime")
    private String startTime;

    @SerializedName("EndTime")
    private String endTime;

    @SerializedName("MinOrderValue")
    private int minOrderValue;

    /**
     * Public and without a getter, so callers read the field directly; it goes through the Parcel
     * like the other fields.
     */
    @SerializedName("RoundTheClockService")
    public boolean roundTheClockService;

    public OperationHourResponse(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());

        id = data.getInt("Id");
        startTime = data.getString("StartTime");
        endTime = data.getString("EndTime");
        minOrderValue = data.getInt("MinOrderValue");
        // A missing key gives false here, 0 for the int fields above and null for the time
        // strings.
        roundTheClockService = data.getBoolean("RoundTheClockService");
    }

    public int getmID() {
        return id;
    }

    public String getmStartTime() {
        return startTime;
    }

    public String getmEndTime() {
        return endTime;
    }

    /**
     * Returns minOrderValue under a different name.
     */
    public int getmMinimumOrderAmount() {
        return minOrderValue;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putInt("Id", this.id);
        data.putString("StartTime", this.startTime);
        data.putString("EndTime", this.endTime);
        data.putInt("MinOrderValue", this.minOrderValue);
        data.putBoolean("RoundTheClockService",roundTheClockService);

        dest.writeBundle(data);
    }

    public static final Creator<OperationHourResponse> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new OperationHourResponse(source);
        }

        public final Object[] newArray(int size) {
            return new OperationHourResponse[size];
        }
    };
}
