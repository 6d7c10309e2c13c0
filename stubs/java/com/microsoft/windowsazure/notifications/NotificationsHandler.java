// Stand-in for the Azure notifications handler library's NotificationsHandler, which no registry here serves.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

/**
 * Base class of the app's push handler; onReceive gets the extras of each incoming push.
 */
public class NotificationsHandler {

    /**
     * Only onReceive exists here; the real base class also has onRegistered and onUnregistered.
     */
    public void onReceive(Context context, Bundle bundle) {
    }
}
