/*
 * Holds a member's point balances, stored useable and total sums, a breakdown of limited-time
 * points, the response timestamp and the account number.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.lang.reflect.Type;

import org.threeten.bp.ZonedDateTime;

@AutoParcelGson
public abstract class PointSummary implements Parcelable {

    public abstract int getFixedPoints();

    public abstract int getRakutenSuperPoints();

    public abstract int getLimitedTimePoints();

    public abstract int getRakutenCash();

    public abstract LimitedTimePointDetails getLimitedTimePointDetails();

    public abstract int getPendingPoints();

    /**
     * Stored as received, whereas GetPointResult computes its useable and total sums from its
     * parts.
     */
    public abstract int getUseablePoints();

    public abstract int getTotalPoints();

    public abstract ZonedDateTime getResponseDateTime();

    public abstract String getAccountNumber();

    @AutoParcelGson.Builder
    public abstract static class Builder {
    }

    /**
     * Returns the generated concrete subclass, since this abstract type cannot be instantiated
     * directly.
     */
    public static Type getImplementationType() {
        return AutoParcelGson_PointSummary.class;
    }

}
