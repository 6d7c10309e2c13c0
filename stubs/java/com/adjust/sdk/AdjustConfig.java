// Stand-in for the Adjust SDK's AdjustConfig (com.adjust:adjust-android), which no registry here serves.
package com.adjust.sdk;

import android.content.Context;

/**
 * App token and environment ("sandbox" or "production") that Adjust.onCreate starts a session with.
 */
public class AdjustConfig {
    /**
     * Package-private here; the SDK's environment constants are public for apps to pass.
     */
    static final String ENVIRONMENT_SANDBOX = "sandbox";
    static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context.getApplicationContext();
        this.appToken = appToken;
        this.environment = environment;
    }

    boolean isValid() {
        return appToken != null && (ENVIRONMENT_SANDBOX.equals(environment) || ENVIRONMENT_PRODUCTION.equals(environment));
    }
}
