package jp.co.valvilio.shibuya.customer.app.common.ping;

public enum RakubinPingManager {
    INSTANCE;

    /**
     * Stays null until the app assigns a service. While it is null, ping responses are dropped.
     */
    public RakubinPingService pingService = null;
}
