/*
 * Maps coupon item type names to constants by exact name match, and returns UNKNOWN when nothing
 * matches.
 */
package jp.co.valvilio.api.ichiba.model.basket;

public enum CouponItemType {
    UNKNOWN, // default.
    ITEM,
    ITEMS_AND,
    ITEMS_OR,
    ORDER,
    PRESENT,
    SERVICE;

    public final String value() {
        return name();
    }

    /**
     * For example, "ITEMS_OR" returns ITEMS_OR, while "items_or" or null returns UNKNOWN.
     */
    public static CouponItemType fromValue(String v) {
        for (CouponItemType c: CouponItemType.values()) {
            if (c.name().equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
