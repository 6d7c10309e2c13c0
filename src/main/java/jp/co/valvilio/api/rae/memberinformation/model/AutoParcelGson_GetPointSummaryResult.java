/*
 * Wraps a single PointSummary, read by Gson from the JSON key "data", in an immutable value that
 * Android can pass in a Parcel. The constructor rejects a null summary, so equals, hashCode and
 * toString delegate to it without checks. The summary goes into a Parcel with writeValue, so
 * PointSummary must be a type writeValue can encode and readValue can restore.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointSummaryResult extends GetPointSummaryResult {

    /**
     * Gson fills this from the key "data"; the field name itself plays no part in parsing.
     */
    @SerializedName(value = "data")
    private final PointSummary pointSummary;

    private AutoParcelGson_GetPointSummaryResult(
            PointSummary pointSummary) {
        // Parcel data also passes through this check, because the Parcel constructor chains here.
        if (pointSummary == null) {
            throw new NullPointerException("Null pointSummary");
        }
        this.pointSummary = pointSummary;
    }

    @Override
    public PointSummary getPointSummary() {
        return pointSummary;
    }

    @Override
    public String toString() {
        return "GetPointSummaryResult{"
                + "pointSummary=" + pointSummary
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetPointSummaryResult) {
            GetPointSummaryResult that = (GetPointSummaryResult) o;
            // Equality is entirely that of the wrapped PointSummary, compared against any
            // GetPointSummaryResult.
            return (this.pointSummary.equals(that.getPointSummary()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // One step of h = (h * 1000003) ^ hash; a summary hashing to 0 gives 1000003.
        int h = 1;
        h *= 1000003;
        h ^= this.pointSummary.hashCode();
        return h;
    }

    /**
     * Android locates this field by name to rebuild instances.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetPointSummaryResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetPointSummaryResult>() {

        @Override
        public AutoParcelGson_GetPointSummaryResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetPointSummaryResult(in);
        }

        @Override
        public AutoParcelGson_GetPointSummaryResult[] newArray(int size) {
            return new AutoParcelGson_GetPointSummaryResult[size];
        }
    };

    private static final ClassLoader classLoader = AutoParcelGson_GetPointSummaryResult.class.getClassLoader();

    /**
     * Reads the single value that writeToParcel writes and passes it through the null check.
     */
    private AutoParcelGson_GetPointSummaryResult(Parcel in) {
        this(
                (PointSummary) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pointSummary);
    }

    static final class Builder extends GetPointSummaryResult.Builder {
        private final BitSet set$ = new BitSet();
    }

}
