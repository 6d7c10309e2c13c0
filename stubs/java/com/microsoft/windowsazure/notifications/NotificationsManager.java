// Stand-in for the Azure notifications handler library's NotificationsManager, which no registry here serves.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

/**
 * Remembers the GCM sender id and the app's handler class in preferences, under the keys the real
 * library reads when a push arrives; NotificationsBroadcastReceiver reads the class from there.
 */
public final class NotificationsManager {
    private static final String PREFS = "com.microsoft.windowsazure.notifications";
    private static final String HANDLER_CLASS_KEY = "com.microsoft.windowsazure.notifications.NotificationsHandlerClass";
    private static final String SENDER_ID_KEY = "com.microsoft.windowsazure.notifications.SenderId";

    /**
     * The handler that pushes are handed to, one per process so that its state spans pushes.
     */
    private static NotificationsHandler handler;

    private NotificationsManager() {
    }

    public static <T extends NotificationsHandler> void handleNotifications(Context context, String gcmAppId, Class<T> notificationsHandlerClass) {
        if (context == null || notificationsHandlerClass == null) {
            throw new IllegalArgumentException("context and notificationsHandlerClass are required");
        }
        // Only the class name and sender id are stored; the real call also registers with GCM in
        // the background and passes the new id to the handler's onRegistered.
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(HANDLER_CLASS_KEY, notificationsHandlerClass.getName())
                .putString(SENDER_ID_KEY, gcmAppId)
                .apply();
        handler = null;
    }

    /**
     * The handler of the stored class, made on the first push; null when none was stored.
     */
    static synchronized NotificationsHandler getHandler(Context context) {
        String name = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(HANDLER_CLASS_KEY, null);
        if (handler == null && name != null) {
            try {
                handler = (NotificationsHandler) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make the push handler " + name, e);
            }
        }
        return handler;
    }
}
