/*
 * Builds one AnalyticsTracker from the application context, a new request queue, the account and
 * the app id, and keeps it in a static instance for the discover code to read.
 */
package jp.co.valvilio.sdtd.discover;

import android.content.Context;

import jp.co.valvilio.sdtd.discover.analytics.AnalyticsTracker;

/**
 * Holds the analytics tracker that the discover events are sent through. One instance per
 * process, made by initialize and then read through {@link #instance}.
 */
public class DiscoverManager {

    /**
     * Null until initialize has been called.
     */
    public static DiscoverManager instance;

    private final AnalyticsTracker analyticsTracker;

    private DiscoverManager(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Creates the shared instance, with a tracker that sends for the given account and app id;
     * a later call replaces it.
     */
    public static synchronized DiscoverManager initialize(Context context, int account, int appId) {
        // The application context is used, so the tracker holds on to no Activity that was passed
        // in as the context.
        AnalyticsTracker.Builder builder = new AnalyticsTracker.Builder(context.getApplicationContext());
        builder.requestQueue = AnalyticsTracker.createRequestQueue();
        builder.account = account;
        builder.appId = appId;
        // Each call replaces instance with a new manager and tracker; code that kept the earlier
        // manager still uses the old tracker.
        instance = new DiscoverManager(builder.build());
        return instance;
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }
}
