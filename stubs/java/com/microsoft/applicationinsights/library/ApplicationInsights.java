// Stand-in for Application Insights for Android (com.microsoft.azure:applicationinsights-android), which no registry here serves.
package com.microsoft.applicationinsights.library;

import android.app.Application;
import android.content.Context;

/**
 * setup keeps the instrumentation key; start lets TelemetryClient accept telemetry for it.
 */
public enum ApplicationInsights {
    INSTANCE;

    private static Context context;
    private static String instrumentationKey;
    private static boolean started;

    public static synchronized void setup(Context context, Application application, String instrumentationKey) {
        if (context == null || instrumentationKey == null || instrumentationKey.isEmpty()) {
            return;
        }
        ApplicationInsights.context = context.getApplicationContext();
        ApplicationInsights.instrumentationKey = instrumentationKey;
    }

    public static synchronized void start() {
        started = instrumentationKey != null;
    }

    static synchronized String getStartedKey() {
        return started ? instrumentationKey : null;
    }
}
