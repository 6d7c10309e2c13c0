/*
 * Holds a member's rank and point balances and derives two sums from the stored counts; the
 * generated AutoParcelGson subclass supplies the abstract getters.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GetPointResult implements Parcelable {
    public int getUseablePoints() {
        return getFixedPoints() + getLimitedTimePoints() + getRakutenCash();
    }

    /**
     * Adds pending points on top of the useable sum; e.g. fixed 100, limited 20, pending 5 and
     * cash 10 give 135 total against 130 useable.
     */
    public int getTotalPoints() {
        return getFixedPoints() + getLimitedTimePoints() + getPendingPoints() + getRakutenCash();
    }

    public abstract RankType getRank();
    public abstract int getFixedPoints();
    public abstract int getLimitedTimePoints();
    public abstract int getPendingPoints();
    public abstract int getRakutenCash();

    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
