package jp.co.valvilio.shibuya.customer.app.utils;

import java.util.Map;

/**
 * Tracks a change of the device's locale.
 */
public class TrackingHelper$30 implements Runnable {
    final TrackingHelper helper;
    final String locale;

    public TrackingHelper$30(TrackingHelper trackingHelper, String newLocale) {
        helper = trackingHelper;
        locale = newLocale;
    }

    @Override
    public final void run() {
        Map<String, Object> data = helper.contextData();
        data.put("locale", locale);
        helper.submitAction("locale change", data);
    }
}
