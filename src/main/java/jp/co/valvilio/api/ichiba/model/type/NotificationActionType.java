/*
 * Converts integer notification action codes into constants; here UNKNOWN is 0, unlike the enums
 * that use -1.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum NotificationActionType {
    UNKNOWN(0),
    NATIVE(1),
    WEB_VIEW(2),
    EXTERNAL_BROWSER(3);

    /**
     * Not final, but it is assigned only in the constructor.
     */
    private int value;

    NotificationActionType(int action) {
        this.value = action;
    }

    public final int getValue() {
        return value;
    }

    /**
     * 2 gives WEB_VIEW; 0 and any unlisted value both give UNKNOWN, so the two cases cannot be
     * told apart.
     */
    public static NotificationActionType from(int value) {
        for (NotificationActionType type : NotificationActionType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
