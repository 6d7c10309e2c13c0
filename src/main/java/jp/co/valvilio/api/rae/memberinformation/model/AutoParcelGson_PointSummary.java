/*
 * Holds a snapshot of a member's point balances as an immutable value, read from snake_case JSON
 * keys and passed as a Parcelable. It carries an account number, seven int counts, a nested
 * LimitedTimePointDetails and a response time. The constructor rejects a null account number or
 * null details, while responseDateTime may be null. Because the details object is itself
 * Parcelable, writing a summary writes the nested details, and reading one rebuilds them through
 * their own CREATOR. equals and hashCode cover all ten fields.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.ZonedDateTime;

final class AutoParcelGson_PointSummary extends PointSummary {

    @SerializedName(value = "account_number")
    private final String accountNumber;
    @SerializedName(value = "total_point")
    private final int totalPoints;
    @SerializedName(value = "rakuten_super_point")
    private final int rakutenSuperPoints;
    @SerializedName(value = "in_fixed_std_point")
    private final int fixedPoints;
    @SerializedName(value = "in_unfixed_std_point")
    private final int pendingPoints;
    @SerializedName(value = "in_term_point")
    private final int limitedTimePoints;
    /**
     * The nested object under "term_point_details" is deserialized into LimitedTimePointDetails,
     * which carries the expiring-points list and the longer-term count.
     */
    @SerializedName(value = "term_point_details")
    private final LimitedTimePointDetails limitedTimePointDetails;
    @SerializedName(value = "rakuten_cash")
    private final int rakutenCash;
    @SerializedName(value = "sec_able_point")
    private final int useablePoints;
    /**
     * ZonedDateTime equality compares the zone as well as the instant, so the same moment
     * expressed in two zones counts as different in equals.
     */
    @SerializedName(value = "res_time")
    private final ZonedDateTime responseDateTime;

    /**
     * Only accountNumber and limitedTimePointDetails are checked. The seven ints need no check,
     * and responseDateTime is stored even when it is null.
     */
    private AutoParcelGson_PointSummary(
            String accountNumber,
            int totalPoints,
            int rakutenSuperPoints,
            int fixedPoints,
            int pendingPoints,
            int limitedTimePoints,
            LimitedTimePointDetails limitedTimePointDetails,
            int rakutenCash,
            int useablePoints,
            ZonedDateTime responseDateTime) {
        if (accountNumber == null) {
            throw new NullPointerException("Null accountNumber");
        }
        this.accountNumber = accountNumber;
        // The counts are stored exactly as given, with no range or sum check, so negative values
        // pass through unchanged.
        this.totalPoints = totalPoints;
        this.rakutenSuperPoints = rakutenSuperPoints;
        this.fixedPoints = fixedPoints;
        this.pendingPoints = pendingPoints;
        this.limitedTimePoints = limitedTimePoints;
        if (limitedTimePointDetails == null) {
            throw new NullPointerException("Null limitedTimePointDetails");
        }
        this.limitedTimePointDetails = limitedTimePointDetails;
        this.rakutenCash = rakutenCash;
        this.useablePoints = useablePoints;
        this.responseDateTime = responseDateTime;
    }

    @Override
    public final String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public final int getTotalPoints() {
        return totalPoints;
    }

    @Override
    public final int getRakutenSuperPoints() {
        return rakutenSuperPoints;
    }

    @Override
    public final int getFixedPoints() {
        return fixedPoints;
    }

    @Override
    public final int getPendingPoints() {
        return pendingPoints;
    }

    @Override
    public final int getLimitedTimePoints() {
        return limitedTimePoints;
    }

    @Override
    public final LimitedTimePointDetails getLimitedTimePointDetails() {
        return limitedTimePointDetails;
    }

    @Override
    public final int getRakutenCash() {
        return rakutenCash;
    }

    @Override
    public final int getUseablePoints() {
        return useablePoints;
    }

    @Override
    public final ZonedDateTime getResponseDateTime() {
        return responseDateTime;
    }

    @Override
    public final String toString() {
        return "PointSummary{"
                + "accountNumber=" + accountNumber
                + ", totalPoints=" + totalPoints
                + ", rakutenSuperPoints=" + rakutenSuperPoints
                + ", fixedPoints=" + fixedPoints
                + ", pendingPoints=" + pendingPoints
                + ", limitedTimePoints=" + limitedTimePoints
                + ", limitedTimePointDetails=" + limitedTimePointDetails
                + ", rakutenCash=" + rakutenCash
                + ", useablePoints=" + useablePoints
                + ", responseDateTime=" + responseDateTime
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PointSummary) {
            PointSummary that = (PointSummary) o;
            // The nested details are compared with their own equals, and responseDateTime matches
            // when both sides are null or equal. The other object may be any PointSummary, since
            // it is read through its getters.
            return (this.accountNumber.equals(that.getAccountNumber()))
                    && (this.totalPoints == that.getTotalPoints())
                    && (this.rakutenSuperPoints == that.getRakutenSuperPoints())
                    && (this.fixedPoints == that.getFixedPoints())
                    && (this.pendingPoints == that.getPendingPoints())
                    && (this.limitedTimePoints == that.getLimitedTimePoints())
                    && (this.limitedTimePointDetails.equals(that.getLimitedTimePointDetails()))
                    && (this.rakutenCash == that.getRakutenCash())
                    && (this.useablePoints == that.getUseablePoints())
                    && ((this.responseDateTime == null) ? (that.getResponseDateTime() == null) : this.responseDateTime.equals(that.getResponseDateTime()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme as the other models. The ints are
        // XORed in directly, so a count of 0 leaves h unchanged at its step, and the nested
        // details add their own hashCode.
        int h = 1;
        h *= 1000003;
        h ^= accountNumber.hashCode();
        h *= 1000003;
        h ^= totalPoints;
        h *= 1000003;
        h ^= rakutenSuperPoints;
        h *= 1000003;
        h ^= fixedPoints;
        h *= 1000003;
        h ^= pendingPoints;
        h *= 1000003;
        h ^= limitedTimePoints;
        h *= 1000003;
        h ^= limitedTimePointDetails.hashCode();
        h *= 1000003;
        h ^= rakutenCash;
        h *= 1000003;
        h ^= useablePoints;
        h *= 1000003;
        h ^= (responseDateTime == null) ? 0 : responseDateTime.hashCode();
        return h;
    }

    /**
     * Reads the values in write order. The nested details come back through readValue as a
     * Parcelable, using classLoader to find their class, and responseDateTime comes back as a
     * Serializable or null.
     */
    private AutoParcelGson_PointSummary(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (LimitedTimePointDetails) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (ZonedDateTime) in.readValue(classLoader));
    }

    /**
     * flags is not forwarded; writeValue writes the nested details with flags 0 by calling their
     * writeToParcel.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accountNumber);
        dest.writeValue(totalPoints);
        dest.writeValue(rakutenSuperPoints);
        dest.writeValue(fixedPoints);
        dest.writeValue(pendingPoints);
        dest.writeValue(limitedTimePoints);
        dest.writeValue(limitedTimePointDetails);
        dest.writeValue(rakutenCash);
        dest.writeValue(useablePoints);
        dest.writeValue(responseDateTime);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    private static final ClassLoader classLoader = AutoParcelGson_PointSummary.class.getClassLoader();

    /**
     * Android finds this field to rebuild summaries, and each rebuild passes the constructor's
     * null checks.
     */
    public static final Parcelable.Creator<AutoParcelGson_PointSummary> CREATOR = new Parcelable.Creator<AutoParcelGson_PointSummary>() {
        @Override
        public final AutoParcelGson_PointSummary createFromParcel(Parcel in) {
            return new AutoParcelGson_PointSummary(in);
        }

        @Override
        public final AutoParcelGson_PointSummary[] newArray(int size) {
            return new AutoParcelGson_PointSummary[size];
        }
    };

    static final class Builder extends PointSummary.Builder {

        private final BitSet setFlags = new BitSet();

    }

}
