/*
 * Maps string codes "1" and "2" to campaign display modes, with BROWSER as the fallback for any
 * other input.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum CampaignType {
    WEBVIEW("1"),
    BROWSER("2");

    private final String value;

    CampaignType(String value) {
        this.value = value;
    }

    /**
     * Any string other than "1" or "2", including null, returns BROWSER, so an unrecognised code
     * opens in the browser mode.
     */
    public static CampaignType of(String value) {
        for (CampaignType status : CampaignType.values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return BROWSER;
    }

    public final String getValue() {
        return value;
    }
}
