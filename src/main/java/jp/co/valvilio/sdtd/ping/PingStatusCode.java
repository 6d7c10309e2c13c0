/*
 * Maps the ping server's reply codes to actions for the app; UNKNOWN catches every code not listed
 * here.
 */
package jp.co.valvilio.sdtd.ping;

/**
 * What the ping server asks the app to do. The server answers with one of these codes as the
 * HTTP status of its reply (and as "status_code" in an app-version entry). The codes are all 2xx,
 * since only a successful reply carries a body that is parsed; 204 is not used because it has no
 * body.
 */
public enum PingStatusCode {
    /**
     * Nothing to do.
     */
    OK(200),
    /**
     * This version of the app may no longer be used; the user must update it.
     */
    APPLICATION_TOO_OLD(201),
    /**
     * The service has ended; the reply carries a message and a link.
     */
    SERVICE_CLOSED(202),
    /**
     * The service is under maintenance; the reply carries a message.
     */
    UNDER_MAINTENANCE(203),
    /**
     * Show the message of the reply in a prompt.
     */
    CUSTOM_PROMPT(205),
    /**
     * Any other code.
     */
    UNKNOWN(-1);

    /**
     * The wire value that parse compares. UNKNOWN's -1 is outside the HTTP status range, so
     * parse(-1) is its only exact match.
     */
    private final int code;

    PingStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps an HTTP status or a server status code to its constant; unknown codes give UNKNOWN.
     */
    public static PingStatusCode parse(int code) {
        // A linear scan over values(): parse(203) returns UNDER_MAINTENANCE, while parse(204)
        // finds no match and falls through to UNKNOWN.
        for (PingStatusCode statusCode : values()) {
            if (statusCode.code == code) {
                return statusCode;
            }
        }
        return UNKNOWN;
    }
}
