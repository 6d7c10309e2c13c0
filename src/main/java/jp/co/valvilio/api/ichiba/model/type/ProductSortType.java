/*
 * Maps product sort constants to sort strings, where "-" marks descending order, and uses UNKNOWN
 * for unmatched input.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum ProductSortType {
	UNKNOWN("unknown"),
	STANDARD("standard"),
	RELEASEDATE_DESC("-releaseDate"),
	SELLER_DESC("-seller"),
	SATISFIED_DESC("-satisfied");

	private final String value;

	ProductSortType(String value) {
		this.value = value;
	}

	/**
	 * Exact match against the stored strings, so "-seller" gives SELLER_DESC, while null or
	 * "seller" gives UNKNOWN.
	 */
	public static ProductSortType of(String value) {
		for (ProductSortType projection : values()) {
			if (projection.value.equals(value)) {
				return projection;
			}
		}
		return UNKNOWN;
	}

	public final String getValue() {
		return value;
	}
}
