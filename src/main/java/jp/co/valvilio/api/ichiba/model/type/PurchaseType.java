/*
 * Each purchase type carries both a string tag and an integer value, and the two are held in
 * separate fields.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum PurchaseType {
	ALL("ALL", -1),
	NORMAL("0", 0),
	PERIODIC("1", 1),
	DISTRIBUTION_GROUP("2", 2),
	RESERVED("3", 3),
	NORMAL_PLUS_PERIODIC("", 4);

	private final String tag;
	private final int value;

	PurchaseType(String tag, int value) {
		this.tag = tag;
		this.value = value;
	}

	/**
	 * Looks up by integer value only, since there is no lookup by tag; -1 gives ALL, and an
	 * unlisted value such as 5 falls back to NORMAL.
	 */
	public static PurchaseType of(int value) {
		for (PurchaseType type : values()) {
			if (value == type.value) {
				return type;
			}
		}
		return NORMAL;
	}

	public final String getTag() {
		return tag;
	}

	public final int getValue() {
		return value;
	}
}
