// Stand-in for the Azure Notification Hubs client (com.microsoft.azure:notification-hubs-android-sdk), which no registry here serves.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the device's hub registrations in the hub's preferences, under the same keys the real
 * client uses ("__NH_REG_NAME_" + name → registration id). The hub service itself is not called.
 */
public class NotificationHub {
    private static final String PREFS_PREFIX = "__NH_";
    private static final String REGISTRATION_NAME_PREFIX = "__NH_REG_NAME_";
    private static final String DEFAULT_REGISTRATION_NAME = "$Default";

    private final String notificationHubPath;
    private final SharedPreferences sharedPreferences;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        if (notificationHubPath == null || notificationHubPath.trim().isEmpty()) {
            throw new IllegalArgumentException("notificationHubPath");
        }
        if (connectionString == null || !connectionString.contains("Endpoint=")
                || !connectionString.contains("SharedAccessKeyName=")) {
            throw new IllegalArgumentException("connectionString");
        }
        this.notificationHubPath = notificationHubPath;
        this.sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_PREFIX + notificationHubPath, Context.MODE_PRIVATE);
    }

    /**
     * Registers the device handle with the given tags under the default registration name.
     *
     * @return the id of the registration.
     */
    public String register(String pnsHandle, String... tags) {
        // Never contacts the hub and returns the id as a String, whereas the real register creates
        // the registration on the Notification Hubs service, returns a NativeRegistration and
        // throws when that call fails.
        if (pnsHandle == null || pnsHandle.trim().isEmpty()) {
            throw new IllegalArgumentException("pnsHandle");
        }
        String registrationId = sharedPreferences.getString(REGISTRATION_NAME_PREFIX + DEFAULT_REGISTRATION_NAME, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        StringBuilder tagList = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (tagList.length() > 0) {
                    tagList.append(',');
                }
                tagList.append(tag);
            }
        }
        sharedPreferences.edit()
                .putString(REGISTRATION_NAME_PREFIX + DEFAULT_REGISTRATION_NAME, registrationId)
                .putString(PREFS_PREFIX + "HANDLE_" + registrationId, pnsHandle)
                .putString(PREFS_PREFIX + "TAGS_" + registrationId, tagList.toString())
                .apply();
        return registrationId;
    }

    /** Removes the default registration. */
    public void unregister() {
        // Only the local record is removed; the real unregister also deletes the registration on
        // the service.
        deleteRegistration(DEFAULT_REGISTRATION_NAME);
    }

    /** Removes every registration of this device handle. */
    public void unregisterAll(String pnsHandle) {
        for (String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(REGISTRATION_NAME_PREFIX)) {
                String registrationId = sharedPreferences.getString(key, null);
                if (pnsHandle.equals(sharedPreferences.getString(PREFS_PREFIX + "HANDLE_" + registrationId, null))) {
                    deleteRegistration(key.substring(REGISTRATION_NAME_PREFIX.length()));
                }
            }
        }
    }

    private void deleteRegistration(String name) {
        String registrationId = sharedPreferences.getString(REGISTRATION_NAME_PREFIX + name, null);
        if (registrationId == null) {
            return;
        }
        sharedPreferences.edit()
                .remove(REGISTRATION_NAME_PREFIX + name)
                .remove(PREFS_PREFIX + "HANDLE_" + registrationId)
                .remove(PREFS_PREFIX + "TAGS_" + registrationId)
                .apply();
    }
}
