// Stand-in for the Adjust SDK's Adjust facade (com.adjust:adjust-android), which no registry here serves.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the session state that the real SDK would report: the install is configured once by
 * onCreate, and onResume/onPause count sessions and foreground time in the app's preferences.
 * Nothing is sent and nothing is shown.
 */
public final class Adjust {
    private static final String PREFS = "adjust_stand_in";

    private static AdjustConfig config;
    private static long resumedAt = -1;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (adjustConfig == null || !adjustConfig.isValid()) {
            return;
        }
        // A later valid config replaces the first one here; the SDK keeps the first and logs that
        // it is already initialized.
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        if (config == null || resumedAt >= 0) {
            return;
        }
        resumedAt = System.currentTimeMillis();
        SharedPreferences prefs = prefs(config.context);
        prefs.edit().putInt("session_count", prefs.getInt("session_count", 0) + 1).apply();
    }

    public static synchronized void onPause() {
        if (config == null || resumedAt < 0) {
            return;
        }
        SharedPreferences prefs = prefs(config.context);
        long spent = System.currentTimeMillis() - resumedAt;
        prefs.edit().putLong("time_spent_ms", prefs.getLong("time_spent_ms", 0) + spent).apply();
        resumedAt = -1;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
