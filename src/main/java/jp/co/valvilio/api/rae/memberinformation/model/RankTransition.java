/*
 * Classifies a move from one RankType to another by comparing declaration order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

public enum RankTransition {
    UNKNOWN,
    REGRESSING,
    RETAINING,
    ADVANCING;

    public static RankTransition of(RankType left, RankType right) {
        // NONE on either side gives UNKNOWN before any ordering is checked, e.g. NONE to GOLD.
        if (left == RankType.NONE || right == RankType.NONE) {
            return UNKNOWN;
        }
        if (left == right) {
            return RETAINING;
        } else if (left.ordinal() < right.ordinal()) {
            return ADVANCING;
        } else {
            return REGRESSING;
        }
    }

}
