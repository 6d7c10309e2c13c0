// Stand-in for the Appboy SDK's Appboy singleton (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push token and the open sessions on the device, as the real singleton does before it
 * syncs with its server. Nothing is sent and nothing is shown.
 */
public class Appboy {
    private static final String PREFS = "appboy_stand_in";
    private static Appboy instance;

    private final SharedPreferences prefs;
    private int openSessions;

    private Appboy(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(context);
        }
        return instance;
    }

    /** Stores the push registration id the app got from GCM. */
    public void registerAppboyPushMessages(String registrationId) {
        if (registrationId == null || registrationId.trim().isEmpty()) {
            throw new IllegalArgumentException("registrationId");
        }
        prefs.edit().putString("push_registration_id", registrationId).apply();
    }

    /**
     * Package-private and without an activity here; the SDK's openSession and closeSession are
     * public and take the activity.
     */
    synchronized boolean openSession() {
        openSessions++;
        if (openSessions == 1) {
            prefs.edit().putInt("session_count", prefs.getInt("session_count", 0) + 1).apply();
            return true;
        }
        return false;
    }

    synchronized void closeSession() {
        if (openSessions > 0) {
            openSessions--;
        }
    }
}
