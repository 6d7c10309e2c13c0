/*
 * Coupon usage states, one usable or in-use state plus a set of error reasons, converted from
 * their exact constant names.
 */
package jp.co.valvilio.api.ichiba.model.basket;

public enum CouponUseStatus {
	USE,
	USABLE,
	ERROR_EXPIRATION,
	ERROR_ALREADY_APPLIED_CANT_COMBINE_COUPON,
	ERROR_ALREADY_APPLIED_SOME_COUPON,
	ERROR_ALREADY_APPLIED_ITEM,
	ERROR_ALREADY_APPLIED_ORDER,
	ERROR_CONSTRAINT_AMOUNT,
	ERROR_CONSTRAINT_UNITS,
	ERROR_MULTI_PACKAGE,
	ERROR_POSTAGE_FREE,
	ERROR_POSTAGE_INCERTITUDE,
	ERROR_ALREADY_APPLIED_POSTAGE,
	ERROR_ALREADY_APPLIED_MAX,
	ERROR_TOTAL_REMAINS_ZERO,
	ERROR_ITEM_REMAINS_ZERO,
	ERROR_DISCOUNT_VALUE_ZERO;

    public final String value() {
        return name();
    }

    /**
     * Unlike the other coupon enums, this has no fallback: Enum.valueOf throws
     * IllegalArgumentException for an unlisted name and NullPointerException for null.
     */
    public static CouponUseStatus fromValue(String v) {
        return valueOf(v);
    }
}
