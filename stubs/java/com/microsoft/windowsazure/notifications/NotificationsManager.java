// Stand-in for the Azure notifications handler library's NotificationsManager, which no registry here serves.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

/**
 * Remembers the GCM sender id and the app's handler class in preferences, under the keys the real
 * library reads when a push arrives.
 */
public final class NotificationsManager {
    private static final String PREFS = "com.microsoft.windowsazure.notifications";
    private static final String HANDLER_CLASS_KEY = "com.microsoft.windowsazure.notifications.NotificationsHandlerClass";
    private static final String SENDER_ID_KEY = "com.microsoft.windowsazure.notifications.SenderId";

    private NotificationsManager() {
    }

    public static <T extends NotificationsHandler> void handleNotifications(Context context, String gcmAppId, Class<T> notificationsHandlerClass) {
        if (context == null || notificationsHandlerClass == null) {
            throw new IllegalArgumentException("context and notificationsHandlerClass are required");
        }
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(HANDLER_CLASS_KEY, notificationsHandlerClass.getName())
                .putString(SENDER_ID_KEY, gcmAppId)
                .apply();
    }
}
