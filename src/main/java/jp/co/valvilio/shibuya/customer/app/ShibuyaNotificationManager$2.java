package jp.co.valvilio.shibuya.customer.app;

import android.os.AsyncTask;

import com.appboy.Appboy;

import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Registers for Appboy push at most once per install, using a flag kept in preferences.
 */
class ShibuyaNotificationManager$2 extends AsyncTask {
    final ShibuyaNotificationManager manager;

    ShibuyaNotificationManager$2(ShibuyaNotificationManager notificationManager) {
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
            if (!isRegistered)
            {
                // getGcmId may register with GCM and block, so this call must stay off the main
                // thread.
                Appboy.getInstance(manager.context).registerAppboyPushMessages(manager.getGcmId());
                // The flag is set only after a successful registration, so a failed attempt is
                // tried again next time.
                PreferenceUtils.setIsAppboyRegistered(manager.context, true);
            }
        }
        catch (Exception exception) { }
        return null;
    }
}
