/*
 * Maps grant-type strings to enum constants and back: of parses a received value, and getValue
 * gives the string to send.
 */
package jp.co.valvilio.api.rae.engine.model;

public enum GrantType {
    PASSWORD("password"),
    AUTHORIZATION_CODE("authorization_code"),
    CLIENT_CREDENTIALS("client_credentials"),
    REFRESH_TOKEN("refresh_token"),
    GLOBAL_ID("global_id");

    private final String value;

    GrantType(String value) {
        this.value = value;
    }

    // Unknown values fall back to PASSWORD
    public static GrantType of(String value) {
        // Matching is exact and case sensitive, and a null argument matches nothing, so "Password"
        // or null also yield PASSWORD.
        for (GrantType type : values())
            if (type.value.equals(value))
                return type;
        return PASSWORD;
    }

    public final String getValue() {
        return value;
    }
}
