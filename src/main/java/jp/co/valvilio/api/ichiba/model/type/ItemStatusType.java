/*
 * Converts item availability and stock states to and from integer codes, with -1 as UNKNOWN.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum ItemStatusType {
    UNKNOWN(-1),
    UNAVAILABLE(0),
    AVAIlABLE(1),
    UNAVALILABLE_NO_STOCK(2),
    AVAIlABLE_NO_STOCK(3);

    private final int value;

    ItemStatusType(int value) {
        this.value = value;
    }

    /**
     * A static accessor for the code rather than an instance getter; passing null throws
     * NullPointerException.
     */
    public static int getTag(ItemStatusType type) {
        return type.value;
    }

    /**
     * Codes are distinct, so of(getTag(t)) returns t for every constant; unmatched codes return
     * UNKNOWN.
     */
    public static ItemStatusType of(int value) {
        for (ItemStatusType status : ItemStatusType.values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
