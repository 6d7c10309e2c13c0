/*
 * Maps bookmark sort constants to the sort strings they carry, where a ":desc" suffix marks
 * descending order.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum BookmarkSortType {
	REGIST_DATE_DESC("regist_datetime:desc"),
	REGIST_DATE_ASC("regist_datetime"),
	PRICE_ASC("price"),
	PRICE_DESC("price:desc");

	private final String value;

	BookmarkSortType(String value) {
		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}

	/**
	 * Exact, case-sensitive match; "price:desc" gives PRICE_DESC, while anything unmatched or null
	 * falls back to REGIST_DATE_DESC.
	 */
	public static BookmarkSortType of(String value) {
		for (BookmarkSortType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return REGIST_DATE_DESC;
	}
}
