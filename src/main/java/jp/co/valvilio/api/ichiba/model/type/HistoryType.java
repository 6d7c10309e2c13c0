/*
 * Converts integer history kind codes into constants, with ITEM as the fallback for codes it does
 * not list.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum HistoryType {
	ITEM(1),
	SEARCH_KEYWORD(2),
	MERCHANT(3),
	PRODUCT(4),
	GENRE(5),
	ITEM_AND_PRODUCT(14);

	private final int value;

	HistoryType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * 14 gives ITEM_AND_PRODUCT; any unlisted value, such as 6, returns ITEM.
	 */
	public static HistoryType of(int value) {
		for (HistoryType type : values()) {
			if (value == type.getValue()) {
				return type;
			}
		}
		return ITEM;
	}
}
