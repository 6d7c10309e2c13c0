// Stand-in for the Appboy SDK's AppboyNotificationUtils, which no registry here serves.
package com.appboy.push;

import android.content.Intent;
import android.os.Bundle;

public final class AppboyNotificationUtils {
    /** Extra that Appboy puts into every push it sends. */
    public static final String APPBOY_PUSH_FLAG = "_ab";

    private AppboyNotificationUtils() {
    }

    /** True when the push carries Appboy's marker extra set to "true". */
    public static boolean isAppboyPushMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras != null && "true".equals(extras.getString(APPBOY_PUSH_FLAG));
    }
}
