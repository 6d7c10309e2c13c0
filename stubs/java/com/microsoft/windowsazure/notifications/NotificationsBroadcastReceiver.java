// Stand-in for the Azure notifications handler library's broadcast receiver, which no registry here serves.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Declared in the app's manifest for GCM's push broadcast; hands the push's extras to the handler
 * class that NotificationsManager.handleNotifications stored.
 */
public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationsHandler handler = NotificationsManager.getHandler(context);
        if (handler != null) {
            handler.onReceive(context, intent.getExtras());
        }
    }
}
