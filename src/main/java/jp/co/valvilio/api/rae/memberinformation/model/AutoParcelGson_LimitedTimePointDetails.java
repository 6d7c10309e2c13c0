/*
 * Pairs a list of point batches that expire within a month with a count of points valid for
 * longer. The value is immutable, read from the JSON keys "within_a_month" and "for_over_a_month",
 * and passed as a Parcelable. The constructor requires a non-null list, and the Parcel constructor
 * reaches it with the values in write order. equals and hashCode cover both fields.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_LimitedTimePointDetails extends LimitedTimePointDetails {

    /**
     * Gson fills the list with LimitedTimePointExpiration elements, which are Parcelable, so
     * writeValue writes each of them to a Parcel.
     */
    @SerializedName(value = "within_a_month")
    private final List<LimitedTimePointExpiration> pointsExpireWithinAMonth;
    @SerializedName(value = "for_over_a_month")
    private final int pointsValidForOverAMonth;

    private AutoParcelGson_LimitedTimePointDetails(
            List<LimitedTimePointExpiration> pointsExpireWithinAMonth,
            int pointsValidForOverAMonth) {
        // An empty list is accepted and only null is rejected, so JSON holding [] and a parcel
        // carrying an empty list both succeed.
        if (pointsExpireWithinAMonth == null) {
            throw new NullPointerException("Null pointsExpireWithinAMonth");
        }
        this.pointsExpireWithinAMonth = pointsExpireWithinAMonth;
        this.pointsValidForOverAMonth = pointsValidForOverAMonth;
    }

    @Override
    public final List<LimitedTimePointExpiration> getPointsExpireWithinAMonth() {
        // Returns the stored list without copying, so the caller shares the same list object that
        // was passed to the constructor.
        return pointsExpireWithinAMonth;
    }

    @Override
    public final int getPointsValidForOverAMonth() {
        return pointsValidForOverAMonth;
    }

    @Override
    public final String toString() {
        return "LimitedTimePointDetails{"
                + "pointsExpireWithinAMonth=" + pointsExpireWithinAMonth
                + ", pointsValidForOverAMonth=" + pointsValidForOverAMonth
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LimitedTimePointDetails) {
            LimitedTimePointDetails that = (LimitedTimePointDetails) o;
            // List.equals compares elements pairwise in order, so the same expirations in a
            // different order are unequal.
            return (this.pointsExpireWithinAMonth.equals(that.getPointsExpireWithinAMonth()))
                    && (this.pointsValidForOverAMonth == that.getPointsValidForOverAMonth());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With an empty list, whose hash is 1, h goes 1 → 1000003 after the multiply → 1000002
        // after the XOR. The next multiply overflows int before the point count is XORed in.
        int h = 1;
        h *= 1000003;
        h ^= pointsExpireWithinAMonth.hashCode();
        h *= 1000003;
        h ^= pointsValidForOverAMonth;
        return h;
    }

    /**
     * readValue rebuilds the list and reads its elements with classLoader. The cast to
     * List<LimitedTimePointExpiration> is unchecked, and (int) unboxes the Integer written second.
     */
    private AutoParcelGson_LimitedTimePointDetails(Parcel in) {
        this(
                (List<LimitedTimePointExpiration>) in.readValue(classLoader),
                (int) in.readValue(classLoader));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pointsExpireWithinAMonth);
        dest.writeValue(pointsValidForOverAMonth);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    private static final ClassLoader classLoader = AutoParcelGson_LimitedTimePointDetails.class.getClassLoader();

    public static final Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails> CREATOR = new Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails>() {
        @Override
        public final AutoParcelGson_LimitedTimePointDetails createFromParcel(Parcel in) {
            return new AutoParcelGson_LimitedTimePointDetails(in);
        }

        @Override
        public final AutoParcelGson_LimitedTimePointDetails[] newArray(int size) {
            return new AutoParcelGson_LimitedTimePointDetails[size];
        }
    };

    static final class Builder extends LimitedTimePointDetails.Builder {

        private final BitSet setFlags = new BitSet();

    }

}
