/*
 * Converts integer purchase channel codes into constants, with -1 as UNKNOWN and as the fallback.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum BuyType {
	UNKNOWN(-1),
	PC(0),
	MOBILE(1);
	
	private final int value;
	BuyType(int value) {
		this.value = value;
	}

	/**
	 * For example, 1 gives MOBILE, and 2 gives UNKNOWN.
	 */
	public static BuyType of(int value) {
		for (BuyType status : BuyType.values()) {
			if (status.value == value) {
				return status;
			}
		}
		return UNKNOWN;
	}

	public final int getValue() {
		return value;
	}
}
