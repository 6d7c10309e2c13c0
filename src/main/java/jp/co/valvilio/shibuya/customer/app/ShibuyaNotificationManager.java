/*
 * Registers this device for push notifications. A GCM registration id is fetched once and cached
 * in preferences, then used to register with an Azure notification hub tagged by the user's
 * OpenID, and separately with Appboy. The enum singleton holds the context, hub and
 * shibuyaManager, and these must be set before register, unregister or registerInBackground run,
 * because the background tasks read them. All network work runs on AsyncTask threads.
 */
package jp.co.valvilio.shibuya.customer.app;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.appboy.Appboy;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;

import java.io.IOException;

import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public enum ShibuyaNotificationManager {

    INSTANCE;

    private final String senderId;

    /**
     * Azure Hub
     */
    NotificationHub hub;

    Context context;

    private ShibuyaManager shibuyaManager;

    ShibuyaNotificationManager() {
        senderId = "YOUR_GCM_SENDER_ID";
    }

    /**
     * To set shibuyaManager.
     *
     * @param shibuyaManager selected shibuyaManager.
     */
    public final void setShibuyaManager(ShibuyaManager shibuyaManager) {
        this.shibuyaManager = shibuyaManager;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Registers for Appboy push in the background, once per install.
     */
    public final void registerInBackground() {
        new AppboyRegistrationTask(this).execute();
    }

    /**
     * Returns the stored GCM registration id, registering with GCM when none is stored.
     */
    final synchronized String getGcmId() throws IOException {
        String backgroundGcmId = PreferenceUtils.getNotificationDeviceID(context);
        // TextUtils.isEmpty treats both null and an empty string as "not yet registered".
        if (TextUtils.isEmpty(backgroundGcmId)) {
            // This is a blocking network call, so it is only reached from the background tasks in
            // this enum.
            backgroundGcmId = GoogleCloudMessaging
                    .getInstance(context)
                    .register(senderId);
            PreferenceUtils.setNotificationDeviceID(context, backgroundGcmId);
        }
        
        return backgroundGcmId;
    }

    /**
     * For new register notification
     */
    public final void register() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String gcmId = getGcmId();

                    // getOpenId blocks until the response arrives and returns null on failure; the
                    // resulting exception is caught below, so no hub registration happens.
                    String openId = shibuyaManager.getOpenId()
                            .getOpenId()
                            .replaceAll("https://id.example/openid/user/", "");
                    // Keeps only ASCII letters and digits so the tag uses only those characters,
                    // e.g. "ab-12_c" becomes "ab12c".
                    openId = openId.replaceAll("[^a-zA-Z0-9]", "");

                    if (!TextUtils.isEmpty(gcmId)) {
                        String[] tags = {openId};
                        hub.register(gcmId, tags);
                    }
                } catch (Exception e) {

                    new StringBuilder().append("Register Exception ").append(e.getMessage());
                }
                return null;
            }

        }.execute();
    }

    /**
     * Unregisters the device from the notification hub.
     */
    public final void unregister() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String gcmId = PreferenceUtils.getNotificationDeviceID(context);

                    // Registrations tied to the cached GCM id are removed first, then the hub's
                    // own registration, so both kinds are cleared.
                    if (!TextUtils.isEmpty(gcmId)) {
                        hub.unregisterAll(gcmId);
                    }
                    hub.unregister();
                } catch (Exception e) {

                    new StringBuilder().append("Unregister Exception ").append(e.getMessage());
                }
                return null;
            }

        }.execute();
    }

    private static final class AppboyRegistrationTask extends AsyncTask {
        final ShibuyaNotificationManager manager;

        AppboyRegistrationTask(ShibuyaNotificationManager notificationManager) {
            super();
            manager = notificationManager;
        }

        @Override
        protected Object doInBackground(Object params[])
        {
            return registerAppboyInBackground();
        }

        private Void registerAppboyInBackground()
        {
            try
            {
                boolean isRegistered = PreferenceUtils.getIsAppboyRegistered(manager.context);
                // The flag is set only after registerAppboyPushMessages returns, so an exception
                // leaves it false and the next call tries again.
                if (!isRegistered)
                {
                    Appboy.getInstance(manager.context).registerAppboyPushMessages(manager.getGcmId());
                    PreferenceUtils.setIsAppboyRegistered(manager.context, true);
                }
            }
            catch (Exception exception) { }
            return null;
        }
    }
}
