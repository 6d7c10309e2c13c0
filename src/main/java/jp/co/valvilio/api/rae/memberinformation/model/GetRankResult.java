/*
 * Holds a member's current, next-month and higher rank, the point and purchase thresholds for
 * each, and gauge progress, and derives a target rank from them. getTargetRank feeds
 * getTargetRankTransition, which decides which stored thresholds the target getters return; the
 * remaining getters subtract gauge progress from those thresholds.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.lang.reflect.Type;

@AutoParcelGson
public abstract class GetRankResult implements Parcelable {
    /**
     * Cases are checked in order: a NONE next-month rank gives NONE; zero next-month thresholds
     * give the next-month rank; a next-month rank below the current one gives the current rank;
     * otherwise the higher rank. E.g. current GOLD, next SILVER and a 100-point threshold give
     * GOLD, since SILVER's ordinal 2 is below GOLD's 3.
     */
    public RankType getTargetRank() {
        return getNextMonthRank() == RankType.NONE
                ? RankType.NONE
                : getThresholdPointsForNextMonthRank() == 0
                && getThresholdPurchasesForNextMonthRank() == 0
                    ? getNextMonthRank()
                    : getNextMonthRank().ordinal() < getCurrentRank().ordinal()
                        ? getCurrentRank()
                        : getHigherRank();
    }

    public RankTransition getTargetRankTransition() {
        return RankTransition.of(getCurrentRank(), getTargetRank());
    }

    public int getThresholdPointsForTargetRank() {
        switch (getTargetRankTransition()) {
            case ADVANCING:
                return getThresholdPointsForHigherRank();
            case RETAINING:
                return getThresholdPointsForCurrentRank();
            // UNKNOWN and REGRESSING transitions land here, so they report a threshold of zero.
            default:
                return 0;
        }
    }

    public int getThresholdPurchasesForTargetRank() {
        switch (getTargetRankTransition()) {
            case ADVANCING:
                return getThresholdPurchasesForHigherRank();
            case RETAINING:
                return getThresholdPurchasesForCurrentRank();
            default:
                return 0;
        }
    }

    public RankTransition getNextMonthRankTransition() {
        return RankTransition.of(getCurrentRank(), getNextMonthRank());
    }

    public int getRemainingPointsForTargetRank() {
        // Clamped at zero; e.g. a threshold of 2000 with gauge 2500 gives 0, not -500.
        return Math.max(0, getThresholdPointsForTargetRank() - getGaugePoints());
    }

    public int getRemainingPurchasesForTargetRank() {
        return Math.max(0, getThresholdPurchasesForTargetRank() - getGaugePurchases());
    }

    public abstract RankType getNextMonthRank();

    abstract int getThresholdPointsForNextMonthRank();

    abstract int getThresholdPurchasesForNextMonthRank();

    public abstract RankType getCurrentRank();

    public abstract int getThresholdPointsForCurrentRank();

    public abstract int getThresholdPurchasesForCurrentRank();

    public abstract int getMonthsInCurrentRank();

    public abstract int getGaugePoints();

    public abstract int getGaugePurchases();

    public abstract RankType getHigherRank();

    public abstract int getThresholdPointsForHigherRank();

    public abstract int getThresholdPurchasesForHigherRank();

    abstract boolean getHasRakutenCard();

    @AutoParcelGson.Builder
    public abstract static class Builder {
    }

    /**
     * Returns the generated concrete subclass, since the abstract class itself cannot be
     * instantiated and reflective construction must target this type.
     */
    public static Type getImplementationType() {
        return AutoParcelGson_GetRankResult.class;
    }
}
