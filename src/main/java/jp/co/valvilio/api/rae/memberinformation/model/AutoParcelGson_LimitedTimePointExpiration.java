package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

/**
 * Mutable fields without a constructor. Only Gson reflection fills them, and a missing "term_end"
 * key leaves expirationDate null.
 */
final class AutoParcelGson_LimitedTimePointExpiration extends LimitedTimePointExpiration {

    @SerializedName(value = "term_end")
    private LocalDate expirationDate;
    /**
     * If the "points" key is absent, the value stays 0.
     */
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
            return ((this.expirationDate == null) ? (that.getExpirationDate() == null) : this.expirationDate.equals(that.getExpirationDate()))
                    && (this.points == that.getPoints());
        }
        return false;
    }

    /**
     * A null date contributes 0 to the hash, matching the null-safe equals.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (expirationDate == null) ? 0 : expirationDate.hashCode();
        h *= 1000003;
        h ^= points;
        return h;
    }

    static final class Builder extends LimitedTimePointExpiration.Builder {

        private final BitSet setFlags = new BitSet();

    }

}
