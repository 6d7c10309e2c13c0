// Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm), which no registry here serves.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * register hands out one registration id per install and sender ids, kept in preferences, as GCM
 * gives the same app the same id until it is unregistered.
 */
public class GoogleCloudMessaging {
    private static final String PREFS = "gcm_stand_in";
    private static GoogleCloudMessaging instance;

    private final SharedPreferences prefs;

    private GoogleCloudMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = "registration_id_" + String.join(",", senderIds);
        String registrationId = prefs.getString(key, null);
        if (registrationId == null) {
            // The id is a random value made on the device; GCM's register asks the GCM service for
            // it and can fail with an IOException on network errors, which this stub never throws.
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, registrationId).apply();
        }
        return registrationId;
    }
}
