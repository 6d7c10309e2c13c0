/*
 * Converts between integer adult flags and constants, using -1 for UNKNOWN and returning UNKNOWN
 * for unmatched codes.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum AdultType {
    UNKNOWN(-1),
    NORMAL(0),
    ADULT(1);

    private final int value;

    AdultType(int value) {
        this.value = value;
    }

    /**
     * A linear scan over the three codes; for example, 1 gives ADULT, while 2 falls through to
     * UNKNOWN.
     */
    public static AdultType of(int value) {
        for (AdultType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public final int getValue() {
        return value;
    }
}
