/*
 * Maps coupon constraint names to constants by exact, case-sensitive name match, falling back to
 * UNKNOWN for any string it does not recognise.
 */
package jp.co.valvilio.api.ichiba.model.basket;

public enum CouponConstraintType {
    UNKNOWN,
    DEVICE,
    SELLTYPE,
    AMOUNT,
    UNITS;

    public final String value() {
        return name();
    }

    /**
     * A null or unlisted string, such as "device" in lower case, returns UNKNOWN rather than
     * throwing.
     */
    public static CouponConstraintType fromValue(String v) {
        for (CouponConstraintType c: CouponConstraintType.values()) {
            if (c.name().equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
