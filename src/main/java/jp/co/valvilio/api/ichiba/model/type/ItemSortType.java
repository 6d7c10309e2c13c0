/*
 * Maps item sort constants to sort strings, where a leading "+" means ascending and "-" means
 * descending on the named field; STANDARD carries no sign.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum ItemSortType {
	AFFILIATE_RATE_ASCENDING("+affiliateRate"),
	AFFILIATE_RATE_DESCENDING("-affiliateRate"),
	REVIEW_COUNT_ASCENDING("+reviewCount"),
	REVIEW_COUNT_DESCENDING("-reviewCount"),
	REVIEW_AVERAGE_ASCENDING("+reviewAverage"),
	REVIEW_AVERAGE_DESCENDING("-reviewAverage"),
	ITEM_PRICE_ASCENDING("+itemPrice"),
	ITEM_PRICE_DESCENDING("-itemPrice"),
	UPDATE_TIMESTAMP_ASCENDING("+updateTimestamp"),
	UPDATE_TIMESTAMP_DESCENDING("-updateTimestamp"),
	STANDARD("standard");

	private final String value;

	ItemSortType(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	/**
	 * Matching is exact, so the sign is required: "-itemPrice" gives ITEM_PRICE_DESCENDING, while
	 * "itemPrice" or null falls back to STANDARD.
	 */
	public static ItemSortType of(String value) {
		for (ItemSortType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return STANDARD;
	}
}
