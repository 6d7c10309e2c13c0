/*
 * Maps coupon discount type names to constants by exact name, with UNKNOWN as the fallback value.
 */
package jp.co.valvilio.api.ichiba.model.basket;

public enum CouponDiscountType {
    RATE,
    VALUE,
    PRESENT,
    UNKNOWN,
    FIX;

    public final String value() {
        return name();
    }

    /**
     * Unmatched or null input returns UNKNOWN, even though UNKNOWN is not the first constant.
     */
    public static CouponDiscountType fromValue(String v) {
        for (CouponDiscountType c: CouponDiscountType.values()) {
            if (c.name().equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
