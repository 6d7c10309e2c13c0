/*
 * Converts an integer flag for out-of-app notification support into one of two constants.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum NotificationOutOfAppType {
    NOT_SUPPORTED(0),
    SUPPORTED(1);

    /**
     * Not final, but it is assigned only in the constructor.
     */
    private int value;

    NotificationOutOfAppType(int action) {
        this.value = action;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Only 1 gives SUPPORTED; 0 and every other value give NOT_SUPPORTED.
     */
    public static NotificationOutOfAppType from(int value) {
        for (NotificationOutOfAppType type : NotificationOutOfAppType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return NOT_SUPPORTED;
    }
}
