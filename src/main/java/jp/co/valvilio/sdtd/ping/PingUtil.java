/*
 * Supplies values sent with a ping. The application key is chosen by exact endpoint URL. The
 * install id is created once and then read back from private shared preferences.
 */
package jp.co.valvilio.sdtd.ping;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Values sent with each ping.
 */
public final class PingUtil {

    private static final String PREFERENCES_NAME = "jp.co.valvilio.sdtd.ping";
    private static final String KEY_INSTALL_ID = "installId";

    private PingUtil() {
    }

    /**
     * Application key of the ping server at the given URL, sent as "x-zumo-application"; null for
     * a server that needs none.
     */
    public static String getApplicationKey(String url) {
        String key = null;
        // Exact string comparison, so a URL that differs only by case or by a trailing slash gets
        // null.
        if ("https://ping-server-easia.azure-mobile.net/api/pingme".equals(url)) {
            key = "YOUR_PING_APPLICATION_KEY";
        } else if ("https://ping-server-stg.azure-mobile.net/api/pingme".equals(url)) {
            key = "YOUR_PING_STAGING_APPLICATION_KEY";
        }
        return key;
    }

    /**
     * Random id of this installation: made on the first call and kept in preferences.
     */
    public static synchronized String getInstallId(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String installId = prefs.getString(KEY_INSTALL_ID, null);
        // The method is synchronized so two threads cannot each create a different id. commit
        // writes to disk before returning, so any later read sees the same id.
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, installId).commit();
        }
        return installId;
    }
}
