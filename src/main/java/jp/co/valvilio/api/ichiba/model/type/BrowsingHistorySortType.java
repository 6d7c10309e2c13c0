/*
 * Converts integer sort codes for browsing history into constants; the codes are not contiguous,
 * with gaps between 10, 51/52 and 61/62.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum BrowsingHistorySortType {
	REGIST_DATE_DESC(5),
	REGIST_DATE_ASC(6),
	AFFILIATE_RATE_DESC(7),
	AFFILIATE_RATE_ASC(8),
	REVIEW_NUM_DESC(9),
	REVIEW_NUM_ASC(10),
	REGIST_DATE_AFTER_DESC(51),
	REGIST_DATE_AFTER_ASC(61),
	REGIST_DATE_BEFORE_DESC(52),
	REGIST_DATE_BEFORE_ASC(62);	

	private final int value;

	BrowsingHistorySortType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	/**
	 * Matches the exact integer code, so 61 gives REGIST_DATE_AFTER_ASC, while 53 or 11 falls back
	 * to REGIST_DATE_DESC.
	 */
	public static BrowsingHistorySortType of(int value) {
		for (BrowsingHistorySortType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return REGIST_DATE_DESC;
	}
}
