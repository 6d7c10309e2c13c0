/*
 * Holds process-wide mutable settings in static fields: the API base URL, the map JSON location
 * and the push hub name and connection string. Each is read and replaced through static accessors.
 * Subclasses build keys and endpoint URLs from getBaseUrl, so a setBaseUrl call changes what every
 * later call to them returns.
 */
package jp.co.valvilio.shibuya.customer.app.constants;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.ShibuyaBuildStrategy;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class Constants {

    /**
     * Read once from the preferences when the class loads, so App's instance must already exist by
     * then; a later change to the preferences is seen only after setBaseUrl is called.
     */
    private static String baseUrl = PreferenceUtils.getSelectedURL(App.getInstance());


    /* JSON Files */
    public static String getShibuyaMapJson() {
        // Release builds return the settable field; other builds return the fixed staging location
        // whatever setShibuyaMapJson stored.
        if (ShibuyaBuildStrategy.isRelease()) {
            return shibuyaMapJson;
        } else {
            return "https://storage.example/properties/shibuya/staging";
        }
    }

    public static void setShibuyaMapJson(String shibuyaMapJson) {
        Constants.shibuyaMapJson = shibuyaMapJson;
    }


    private static String shibuyaMapJson = "https://storage.example/properties/shibuya/production";

    public static String getNotificationHubName() {
        return notificationHubName;
    }

    public static void setNotificationHubName(String notificationHubName) {
        Constants.notificationHubName = notificationHubName;
    }

    public static String getConnectionString() {
        return connectionString;
    }

    public static void setConnectionString(String connectionString) {
        Constants.connectionString = connectionString;
    }

    private static String connectionString = "Endpoint=sb://push-hub-ns.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=SHARED_ACCESS_KEY_PLACEHOLDER";
    private static String notificationHubName = "otk-push-notification-prd";


    private static boolean staging = false;

    public static void setStaging(boolean staging) {
        Constants.staging = staging;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        Constants.baseUrl = baseUrl;
    }

}
