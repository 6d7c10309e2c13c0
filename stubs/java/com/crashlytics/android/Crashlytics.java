// Stand-in for Crashlytics 1.x (com.crashlytics.android:crashlytics), which no registry here serves.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * start installs a handler that logs an uncaught exception before passing it on to the handler
 * that was there before, as the real library does before it uploads the report.
 */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";
    /**
     * Caps the kept log at 64 lines here; Crashlytics caps its log by size, at 64 kB.
     */
    private static final int MAX_LOG_LINES = 64;
    private static final java.util.List<String> LOG = new java.util.ArrayList<>();
    private static boolean started;

    private Crashlytics() {
    }

    public static synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "Uncaught exception in " + thread.getName() + ", log: " + LOG, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * Writes the message to logcat and keeps it in the log that goes with the next crash report.
     */
    public static synchronized void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
        if (LOG.size() == MAX_LOG_LINES) {
            LOG.remove(0);
        }
        LOG.add(tag + ": " + msg);
    }
}
