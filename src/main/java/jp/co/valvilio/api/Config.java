package jp.co.valvilio.api;

/**
 * Settings of the API library that the app sets at start.
 */
public class Config {

    /**
     * True when the app runs against the staging servers.
     */
    public static boolean isStaging;
}
