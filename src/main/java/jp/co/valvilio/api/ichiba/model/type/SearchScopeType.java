/*
 * Holds the integer code for each search scope, with -1 for UNKNOWN.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum SearchScopeType {
    UNKNOWN(-1),
    WIDE_SEARCH(0),
    FOCUSED_SEARCH(1);

    private final int value;

    SearchScopeType(int value) {
        this.value = value;
    }

    /**
     * The only accessor, since no lookup from an integer back to a constant is defined here.
     */
    public final int getValue() {
        return value;
    }
}
