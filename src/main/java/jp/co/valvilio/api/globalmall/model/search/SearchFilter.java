/*
 * Declares filter levels, each carrying a fixed integer value, and a default Value holding the
 * text "1".
 */
package jp.co.valvilio.api.globalmall.model.search;

public class SearchFilter {
    private static final String TAG = SearchFilter.class.getSimpleName();

    public static enum FilterLevel {
        AUTO_RAKUTEN(0),
        AUTO_SHOP(100),
        USER_DIRECTED_RAKUTEN(200),
        USER_DIRECTED_SHOP(300),
        MEMBER_BASED(400),
        /**
         * ALL shares the value 0 with the first level, so getValue alone cannot tell them apart.
         */
        ALL(0);

        private final int value;
        private FilterLevel(int value) {
            this.value = value;
        }

        /**
         * Return the value of the enum.
         * @return the value
         */
        public final int getValue() {
            return value;
        }
     }

    private static final Value DEFAULT_VALUE = new Value("1");
}
