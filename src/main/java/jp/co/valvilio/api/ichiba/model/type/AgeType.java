/*
 * Maps decade-style age codes stored as strings to constants, and uses UNKNOWN for any string
 * outside the five codes.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum AgeType {
    TEENS("10"),
    TWENTIES("20"),
    THIRTIES("30"),
    FORTIES("40"),
    FIFTY_AND_UP("50"),
    UNKNOWN("");

    private final String value;

    AgeType(String value) {
        this.value = value;
    }

    /**
     * Uses equals on the stored code, so null never matches and returns UNKNOWN; "30" returns
     * THIRTIES, while "35" returns UNKNOWN.
     */
    public static AgeType of(String value) {
        for (AgeType projection : values()) {
            if (projection.value.equals(value)) {
                return projection;
            }
        }
        return UNKNOWN;
    }

    public final String getValue() {
        return value;
    }
}
