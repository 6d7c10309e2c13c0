/*
 * Sends screen states and user actions to Adobe Analytics. Every hit starts from contextData, a
 * fresh map holding the app version. It gets one extra key through state or action, or several in
 * the dedicated methods, and is then queued on a single-thread executor. Hits therefore leave in
 * call order and never on the caller's thread. The constructor sets the analytics library's
 * context and debug logging, so a helper must exist before any hit is sent; the nested Runnables
 * build their hits only when run.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.valvilio.shibuya.customer.app.common.AndroidUtils;

/**
 * Sends the app's screen views and user actions to Adobe Analytics. Every hit carries the app
 * version and goes out on the helper's own executor, off the calling thread.
 */
public class TrackingHelper {

    static final String KEY_APP_VERSION = "app.version";

    public final Context context;
    public final String appVersion;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * @param context any context of the app.
     * @param debug   true to have the analytics library log its hits.
     */
    public TrackingHelper(Context context, boolean debug) {
        // Keeps the application context, so holding the helper does not keep a screen alive.
        this.context = context.getApplicationContext();
        // Read once; every hit reuses this version.
        this.appVersion = AndroidUtils.getVersionName(context);
        Config.setContext(this.context);
        Config.setDebugLogging(debug);
    }

    /**
     * A new map per call, so one hit's extra keys never reach another hit.
     */
    final Map<String, Object> contextData() {
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_APP_VERSION, appVersion);
        return data;
    }

    private void state(final String name, String key, Object value) {
        final Map<String, Object> data = contextData();
        // A null key or value leaves only the version, so an optional field simply drops out.
        if (key != null && value != null) {
            data.put(key, value);
        }
        // The map is built on the calling thread and afterwards only read on the worker.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Analytics.trackState(name, data);
            }
        });
    }

    private void action(String name, String key, Object value) {
        Map<String, Object> data = contextData();
        if (key != null && value != null) {
            data.put(key, value);
        }
        // Actions go to the same executor as states through submitAction, so both kinds share one
        // order.
        submitAction(name, data);
    }

    public void trackScreen(String screenName) {
        state(screenName, null, null);
    }

    public void trackProductListView() {
        state("product list", null, null);
    }

    public void trackCartView(String eta) {
        state("cart", "eta", eta);
    }

    public void trackCartDetail(String eta) {
        state("checkout", "eta", eta);
    }

    public void trackMapView(String eta, boolean outsideArea) {
        // The outsideArea flag picks the state name; it is not sent as a data field.
        state(outsideArea ? "map outside area" : "map", "eta", eta);
    }

    public void trackMapLocation(String location) {
        action("map location", "location", location);
    }

    public void trackMapInside(String zipCode) {
        action("map inside area", "zip", zipCode);
    }

    public void trackLocationSelect(String source) {
        action("location select", "source", source);
    }

    public void trackDrawerOpen() {
        action("drawer open", null, null);
    }

    public void trackMenuOpened() {
        action("menu opened", null, null);
    }

    public void trackSideMenu() {
        action("side menu", null, null);
    }

    public void pushToServerOpenMyOrders() {
        action("open my orders", null, null);
    }

    public void pushToServerSendFeedback() {
        action("send feedback", null, null);
    }

    public void trackBackToMerchantList() {
        action("back to merchant list", null, null);
    }

    /**
     * Both values are put even when null, unlike action, which drops a null value.
     */
    public void trackLoginAttempt(String page, String channel) {
        Map<String, Object> data = contextData();
        data.put("page", page);
        data.put("channel", channel);
        submitAction("login attempt", data);
    }

    public void trackAddToCart(String category) {
        action("add to cart", "category", category);
    }

    public void trackEventClick(String event) {
        action("click", "event", event);
    }

    public void trackEditPhone() {
        action("edit phone", null, null);
    }

    public void trackError(String error) {
        action("error", "error", error);
    }

    public void trackAddDeliveryEta(String eta) {
        action("delivery eta", "eta", eta);
    }

    public void trackCheckout(String deliveryMethod, String products, String orderNumber) {
        Map<String, Object> data = contextData();
        data.put("delivery.method", deliveryMethod);
        // The products text is sent under this key exactly as the caller built it.
        data.put("&&products", products);
        data.put("order.number", orderNumber);
        submitAction("checkout", data);
    }

    public void trackCheckoutCompletedEvent(String zipCode) {
        action("checkout completed", "zip", zipCode);
    }

    public void trackKeepShoppingEvent() {
        action("keep shopping", null, null);
    }

    public void trackThumbsUpEvent() {
        action("thumbs up", null, null);
    }

    public void trackThumbsDownEvent() {
        action("thumbs down", null, null);
    }

    public void trackTrackOrderStatusEvent() {
        action("track order status", null, null);
    }

    /**
     * Package-private, so the nested actions can queue their hits on this executor.
     */
    final void submitAction(final String name, final Map<String, Object> data) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Analytics.trackAction(name, data);
            }
        });
    }

    /**
     * Tracks one app start, with the app's package and version.
     */
    public static final class AppStartAction implements Runnable {
        final TrackingHelper helper;

        public AppStartAction(TrackingHelper trackingHelper) {
            helper = trackingHelper;
        }

        @Override
        public final void run() {
            // The map is built on each run, so running the action twice sends two hits.
            Map<String, Object> data = helper.contextData();
            data.put("app.package", helper.context.getPackageName());
            helper.submitAction("app start", data);
        }
    }

    /**
     * Tracks a change of the device's locale.
     */
    public static final class LocaleChangeAction implements Runnable {
        final TrackingHelper helper;
        final String locale;

        public LocaleChangeAction(TrackingHelper trackingHelper, String newLocale) {
            helper = trackingHelper;
            locale = newLocale;
        }

        @Override
        public final void run() {
            Map<String, Object> data = helper.contextData();
            // The locale given at construction is sent as is, null included.
            data.put("locale", locale);
            helper.submitAction("locale change", data);
        }
    }
}
