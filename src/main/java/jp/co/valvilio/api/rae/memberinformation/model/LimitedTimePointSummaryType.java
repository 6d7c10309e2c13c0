/*
 * Maps the integer codes 1 and 2 to DAY and SECOND and back.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

public enum LimitedTimePointSummaryType {
    DAY(1),
    SECOND(2);

    private final int value;

    LimitedTimePointSummaryType(int value) {
        this.value = value;
    }

    public static LimitedTimePointSummaryType valueOf(int intValue) {
        for (LimitedTimePointSummaryType type : LimitedTimePointSummaryType.values()) {
            if (type.getValue() == intValue) {
                return type;
            }
        }

        // Any unmatched code, e.g. 0 or 3, falls back to DAY rather than returning null or
        // throwing.
        return LimitedTimePointSummaryType.DAY;
    }

    public final int getValue() {
        return value;
    }
}
