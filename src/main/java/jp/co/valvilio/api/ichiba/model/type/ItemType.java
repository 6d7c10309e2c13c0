/*
 * Converts integer item kind codes into constants, with no getter exposing the code.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum ItemType {
	UNKNOWN(-1),
	NORMAL(1),
	GROUP_BUY(2),
	AUCTION_PUBLIC(3),
	AUCTION_PRIVATE(4),
	MATERIALREQUEST(5),
	GIFT(6),
	RAKUTEN_PRODUCT(7);

	private final int value;

	ItemType(int value) {
		this.value = value;
	}

	/**
	 * The codes run 1 to 7 plus -1, so 0 or 8 returns UNKNOWN.
	 */
	public static ItemType of(int value) {
		for (ItemType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
