package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * This is a utility object that contains the classifications of ranks,
 * such as {@link #SILVER}, {@link #GOLD}, {@link #PLATINUM} and {@link #DIAMOND}
 */
public enum RankType {
    /**
     * Declaration order is rank order and is compared by ordinal in RankTransition and
     * GetRankResult; JSON maps from the quoted numbers.
     */
    @SerializedName("0") NONE(0),
    @SerializedName("1") REGULAR(1),
    @SerializedName("2") SILVER(2),
    @SerializedName("3") GOLD(3),
    @SerializedName("4") PLATINUM(4),
    @SerializedName("5") DIAMOND(5);

    private final int value;

    RankType(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to NONE, never to null.
     */
    public static RankType valueOf(int intValue) {
        for (RankType rankType : RankType.values()) {
            if (rankType.getValue() == intValue) {
                return rankType;
            }
        }
        return RankType.NONE;
    }

    public final int getValue() {
        return value;
    }
}
