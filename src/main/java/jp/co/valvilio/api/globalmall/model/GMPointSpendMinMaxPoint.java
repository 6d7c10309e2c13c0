package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Class containing the information about the point spend system's configuration regarding minimum
 * or maximum usage.
 * <p>
 * Example:
 * <pre>
 * {@code
 * "maxPoint": {
 * "order": 0,
 * "month": 0
 * }
 * }
 * </pre>
 * </p>
 */

public class GMPointSpendMinMaxPoint implements Parcelable {
    //For max point and min point
    @SerializedName(value = "order")
    private String order; //The maximum point user can spend at a time

    /**
     * Stored as text even where the JSON sends a number, so callers parse it themselves.
     */
    @SerializedName(value = "month")
    private String month; //The maximum point user can spend during a month

    /**
     * Reads back the one Bundle written by writeToParcel. The keys "order" and "month" must stay
     * in step on both sides.
     */
    public GMPointSpendMinMaxPoint(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        order = bundle.getString("order");
        month = bundle.getString("month");
    }

    public GMPointSpendMinMaxPoint() {

    }

    /**
     * Getter for the maximum number of points user can spend per transaction
     *
     * @return A string of integer value of the maximum point amount a user can spend at a time
     */
    public String getOrder() {
        return order;
    }

    /**
     * Setter for the maximum point a user can spend per transaction, this order needs to be integer.
     *
     * @param order The string value of maximum point a user can spend per transaction
     */
    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Getter for the maximum number of points a user can spend per month
     *
     * @return A string of integer value of the maximum point a user can spend per month
     */
    public String getMonth() {
        return month;
    }

    /**
     * Setter for the maximum point a user can spend per month, this order needs to be integer.
     *
     * @param month The string value of maximum point a user can spend per month
     */

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // If the object is compared with itself then return true
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof GMPointSpendMinMaxPoint)) {
            return false;
        } else {
            GMPointSpendMinMaxPoint point = (GMPointSpendMinMaxPoint) o;
            // Using JSON to compare object values
            Gson gson = new Gson();
            // Two instances are equal only when the Gson JSON of both matches, field for field.
            isEqual = gson.toJson(this).toString().equals
                    (gson.toJson(point, GMPointSpendMinMaxPoint.class).toString());
        }

        return isEqual;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both limits travel together in one Bundle entry.
        Bundle bundle = new Bundle();
        bundle.putString("order", order);
        bundle.putString("month", month);
        dest.writeBundle(bundle);
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMPointSpendMinMaxPoint> CREATOR = new Parcelable
            .Creator<GMPointSpendMinMaxPoint>() {
        public GMPointSpendMinMaxPoint createFromParcel(Parcel in) {
            return new GMPointSpendMinMaxPoint(in);
        }

        public GMPointSpendMinMaxPoint[] newArray(int size) {
            return new GMPointSpendMinMaxPoint[size];
        }
    };
}
