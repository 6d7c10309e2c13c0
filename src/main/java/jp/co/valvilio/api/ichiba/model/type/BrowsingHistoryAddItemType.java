/*
 * Converts item kind codes 0 to 3 for browsing history into constants, falling back to USUAL_ITEM
 * for any other code.
 */
package jp.co.valvilio.api.ichiba.model.type;

/**
 * 商品種別対応表
 */
public enum BrowsingHistoryAddItemType {
	USUAL_ITEM(0),
	SUPER_AUCTION(1),
	GBUY(2),
	PRESENT(3);
	
	private final int value;
	BrowsingHistoryAddItemType(int value) {
		this.value = value;
	}
	
	public final int getValue() {
		return value;
	}
	
	/**
	 * For example, 2 gives GBUY and 7 gives USUAL_ITEM, so an unexpected code is read as an
	 * ordinary item.
	 */
	public static BrowsingHistoryAddItemType of(int value) {
		for (BrowsingHistoryAddItemType type : values()) {
			if (value == type.getValue()) {
				return type;
			}
		}
		return USUAL_ITEM;
	}
}
