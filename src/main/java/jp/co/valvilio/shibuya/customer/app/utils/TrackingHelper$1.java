package jp.co.valvilio.shibuya.customer.app.utils;

import java.util.Map;

/**
 * Tracks one app start, with the app's package and version.
 */
public class TrackingHelper$1 implements Runnable {
    final TrackingHelper helper;

    public TrackingHelper$1(TrackingHelper trackingHelper) {
        helper = trackingHelper;
    }

    @Override
    public final void run() {
        Map<String, Object> data = helper.contextData();
        data.put("app.package", helper.context.getPackageName());
        helper.submitAction("app start", data);
    }
}
