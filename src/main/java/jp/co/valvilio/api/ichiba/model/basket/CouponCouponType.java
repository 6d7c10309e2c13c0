/*
 * Maps coupon type names to constants by exact name match, and uses UNKNOWN for anything unlisted.
 */
package jp.co.valvilio.api.ichiba.model.basket;

public enum CouponCouponType {
    UNKNOWN,
    RAKUTEN,
    MAKER,
    SHOP;

    public final String value() {
        return name();
    }

    /**
     * Case-sensitive, so "shop" gives UNKNOWN while "SHOP" gives SHOP; null also gives UNKNOWN.
     */
    public static CouponCouponType fromValue(String v) {
        for (CouponCouponType c: CouponCouponType.values()) {
            if (c.name().equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
