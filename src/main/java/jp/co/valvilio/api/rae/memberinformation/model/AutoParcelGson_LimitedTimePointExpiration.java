/*
 * Records one batch of points together with the date they lapse, read from the JSON keys
 * "term_end" and "points" and passed as a Parcelable. Nothing requires expirationDate to be
 * non-null, so equals, hashCode and toString all allow it to be null. CREATOR builds an instance
 * by assigning the two fields directly, in the order writeToParcel writes them.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

/**
 * Mutable fields without a constructor. Gson reflection or CREATOR fills them, and a missing
 * "term_end" key leaves expirationDate null.
 */
final class AutoParcelGson_LimitedTimePointExpiration extends LimitedTimePointExpiration {

    @SerializedName(value = "term_end")
    private LocalDate expirationDate;
    @SerializedName(value = "points")
    private int points;

    @Override
    public final LocalDate getExpirationDate() {
        return expirationDate;
    }

    @Override
    public final int getPoints() {
        return points;
    }

    @Override
    public final String toString() {
        return "LimitedTimePointExpiration{"
                + "expirationDate=" + expirationDate
                + ", points=" + points
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LimitedTimePointExpiration) {
            LimitedTimePointExpiration that = (LimitedTimePointExpiration) o;
            // Two expirations match when both dates are null or equal and the points are equal,
            // whatever concrete subclass the other object is.
            return ((this.expirationDate == null) ? (that.getExpirationDate() == null) : this.expirationDate.equals(that.getExpirationDate()))
                    && (this.points == that.getPoints());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // A null date contributes 0. points is XORed in as its int value, so 0 points leaves h
        // unchanged at that step.
        h ^= (expirationDate == null) ? 0 : expirationDate.hashCode();
        h *= 1000003;
        h ^= points;
        return h;
    }

    /**
     * Writes the date first and the points second, and createFromParcel must read them back in
     * this same order.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(expirationDate);
        dest.writeValue(points);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    private static final ClassLoader classLoader = AutoParcelGson_LimitedTimePointExpiration.class.getClassLoader();

    public static final Parcelable.Creator<AutoParcelGson_LimitedTimePointExpiration> CREATOR = new Parcelable.Creator<AutoParcelGson_LimitedTimePointExpiration>() {
        @Override
        public final AutoParcelGson_LimitedTimePointExpiration createFromParcel(Parcel in) {
            // Starts from an empty instance made with the implicit constructor and then sets each
            // field in write order. (int) unboxes the Integer written for points.
            AutoParcelGson_LimitedTimePointExpiration expiration = new AutoParcelGson_LimitedTimePointExpiration();
            expiration.expirationDate = (LocalDate) in.readValue(classLoader);
            expiration.points = (int) in.readValue(classLoader);
            return expiration;
        }

        @Override
        public final AutoParcelGson_LimitedTimePointExpiration[] newArray(int size) {
            return new AutoParcelGson_LimitedTimePointExpiration[size];
        }
    };

    static final class Builder extends LimitedTimePointExpiration.Builder {

        private final BitSet setFlags = new BitSet();

    }

}
