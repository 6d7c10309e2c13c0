/*
 * Holds a member's fixed, pending and limited-time point counts, a rank and a rakutenCash amount
 * as an immutable value that Gson fills from JSON and Android passes in a Parcel. The four int
 * fields cannot be null and the constructor checks only rank, so equals compares ints with == and
 * only rank with equals. Parcel writes box each int to Integer, and the Parcel constructor unboxes
 * them in the same order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointResult extends GetPointResult {

    /**
     * Java names differ from the JSON keys (for example "temporaryPoint" maps to pendingPoints);
     * only the annotation values affect parsing.
     */
    @SerializedName(value = "fixedPoint")
    private final int fixedPoints;

    @SerializedName(value = "temporaryPoint")
    private final int pendingPoints;

    @SerializedName(value = "limitedPoint")
    private final int limitedTimePoints;

    @SerializedName(value = "rank")
    private final RankType rank;

    @SerializedName(value = "cash")
    private final int rakutenCash;

    /**
     * rank is the only parameter checked, because the ints have no null state.
     */
    private AutoParcelGson_GetPointResult(
            int fixedPoints,
            int pendingPoints,
            int limitedTimePoints,
            RankType rank,
            int rakutenCash) {
        this.fixedPoints = fixedPoints;
        this.pendingPoints = pendingPoints;
        this.limitedTimePoints = limitedTimePoints;
        if (rank == null) {
            throw new NullPointerException("Null rank");
        }
        this.rank = rank;
        this.rakutenCash = rakutenCash;
    }

    @Override
    public int getFixedPoints() {
        return fixedPoints;
    }

    @Override
    public int getPendingPoints() {
        return pendingPoints;
    }

    @Override
    public int getLimitedTimePoints() {
        return limitedTimePoints;
    }

    @Override
    public RankType getRank() {
        return rank;
    }

    @Override
    public int getRakutenCash() {
        return rakutenCash;
    }

    @Override
    public String toString() {
        return "GetPointResult{"
                + "fixedPoints=" + fixedPoints
                + ", pendingPoints=" + pendingPoints
                + ", limitedTimePoints=" + limitedTimePoints
                + ", rank=" + rank
                + ", rakutenCash=" + rakutenCash
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetPointResult) {
            GetPointResult that = (GetPointResult) o;
            // Ints compare by value and rank by equals, all through the getters of any
            // GetPointResult.
            return (this.fixedPoints == that.getFixedPoints())
                    && (this.pendingPoints == that.getPendingPoints())
                    && (this.limitedTimePoints == that.getLimitedTimePoints())
                    && (this.rank.equals(that.getRank()))
                    && (this.rakutenCash == that.getRakutenCash());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The ints are XORed in directly rather than through hashCode; with fixedPoints 0 the
        // value after two multiplications is 1000003 * 1000003, which wraps in int arithmetic to
        // -721379959.
        int h = 1;
        h *= 1000003;
        h ^= this.fixedPoints;
        h *= 1000003;
        h ^= this.pendingPoints;
        h *= 1000003;
        h ^= this.limitedTimePoints;
        h *= 1000003;
        h ^= this.rank.hashCode();
        h *= 1000003;
        h ^= this.rakutenCash;
        return h;
    }

    public static final Parcelable.Creator<AutoParcelGson_GetPointResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetPointResult>() {

        @Override
        public AutoParcelGson_GetPointResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetPointResult(in);
        }

        @Override
        public AutoParcelGson_GetPointResult[] newArray(int size) {
            return new AutoParcelGson_GetPointResult[size];
        }
    };

    /**
     * Used by readValue to resolve the classes of parcelled values such as rank.
     */
    private static final ClassLoader classLoader = AutoParcelGson_GetPointResult.class.getClassLoader();

    /**
     * Each (int) cast unboxes the Integer that writeValue stored, so reading out of order would
     * hit a ClassCastException when rank's slot is cast, or would mix up point counts.
     */
    private AutoParcelGson_GetPointResult(Parcel in) {
        this(
                (int) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (RankType) in.readValue(classLoader),
                (int) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The ints are autoboxed to Integer here, and the Parcel constructor reads them back in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fixedPoints);
        dest.writeValue(pendingPoints);
        dest.writeValue(limitedTimePoints);
        dest.writeValue(rank);
        dest.writeValue(rakutenCash);
    }

    static final class Builder extends GetPointResult.Builder {
        private final BitSet set$ = new BitSet();
    }

}
