/*
 * Converts integer gender codes into constants, using -1 for UNKNOWN and returning UNKNOWN for
 * unmatched codes.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum GenderType {
    UNKNOWN(-1),
    MALE(0),
    FEMALE(1);

    private final int value;

    GenderType(int value) {
        this.value = value;
    }

    /**
     * A linear scan; 0 gives MALE, 1 gives FEMALE, and any other value gives UNKNOWN.
     */
    public static GenderType of(int value) {
        for (GenderType type : values()) {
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
