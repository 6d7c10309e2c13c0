package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Class containing the information about the point spend system's configuration.
 * <p>
 * Example:
 * <pre>
 * {@code
 * "pointSpend": {
 * "unit": 1,
 * "maxPoint": {
 * "order": "0",
 * "month": "0"
 * },
 * "minPoint": {
 * "order": "1",
 * "month": "1"
 * }
 * }
 * }
 * </pre>
 * </p>
 */

public class GMPointSpend implements Parcelable {

    /**
     * The sample JSON shows unit as a number while this field is a String. Gson can read a JSON
     * number into a String field.
     */
    @SerializedName(value = "unit")
    private String unit;
    @SerializedName(value = "maxPoint")
    private GMPointSpendMinMaxPoint maxPoint;
    @SerializedName(value = "minPoint")
    private GMPointSpendMinMaxPoint minPoint;

    /**
     * Keys must match writeToParcel. The nested min and max objects come back through their own
     * Parcelable creators, using this class's loader.
     */
    public GMPointSpend(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        unit = bundle.getString("unit");
        maxPoint = bundle.getParcelable("maxPoint");
        minPoint = bundle.getParcelable("minPoint");
    }

    public GMPointSpend() {

    }

    /**
     * Getter for spend conversion rate
     *
     * @return The rate at which points translate to Yen
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Setter for the base rate of the spend system
     *
     * @param unit The value of the base rate of the points system
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Getter for {@link GMPointSpendMinMaxPoint} max point
     *
     * @return a {@link GMPointSpendMinMaxPoint} object with order and month information regarding
     * GMPoint spend max
     */
    public GMPointSpendMinMaxPoint getMaxPoint() {
        return maxPoint;
    }

    /**
     * Setter for {@link GMPointSpendMinMaxPoint} Max point
     *
     * @param maxPoint a {@link GMPointSpendMinMaxPoint} object regarding the maximum point that an
     *                 user can spend
     */
    public void setMaxPoint(GMPointSpendMinMaxPoint maxPoint) {
        this.maxPoint = maxPoint;
    }

    /**
     * Getter for {@link GMPointSpendMinMaxPoint} min point
     *
     * @return a {@link GMPointSpendMinMaxPoint} object with order and month information regarding
     * GMPoint spend min
     */
    public GMPointSpendMinMaxPoint getMinPoint() {
        return minPoint;
    }

    /**
     * Setter for {@link GMPointSpendMinMaxPoint} Min point
     *
     * @param minPoint a {@link GMPointSpendMinMaxPoint} object regarding the minimum point that an
     *                 user can spend
     */
    public void setMinPoint(GMPointSpendMinMaxPoint minPoint) {
        this.minPoint = minPoint;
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
        } else if (!(o instanceof GMPointSpend)) {
            return false;
        } else {
            GMPointSpend spend = (GMPointSpend) o;
            // Using JSON to compare object values
            Gson gson = new Gson();
            // Equality rests on the Gson JSON, so it also depends on the nested min and max
            // objects serializing the same way.
            isEqual = gson.toJson(this).toString().equals
                    (gson.toJson(spend, GMPointSpend.class).toString());
        }

        return isEqual;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects may be null. A null Parcelable is stored under its key and read back
        // as null.
        Bundle bundle = new Bundle();
        bundle.putString("unit", unit);
        bundle.putParcelable("maxPoint", maxPoint);
        bundle.putParcelable("minPoint", minPoint);
        dest.writeBundle(bundle);
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMPointSpend> CREATOR = new Parcelable
            .Creator<GMPointSpend>() {
        public GMPointSpend createFromParcel(Parcel in) {
            return new GMPointSpend(in);
        }

        public GMPointSpend[] newArray(int size) {
            return new GMPointSpend[size];
        }
    };
}
