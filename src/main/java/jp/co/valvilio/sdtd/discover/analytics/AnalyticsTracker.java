/*
 * Sends tracking events. A tracker holds the context, a Volley queue, account and app ids, a
 * per-tracker session UUID and a creation-time timestamp. Event collects custom string params.
 * send() builds the full JSON payload on the caller's thread from the tracker found through
 * DiscoverManager.instance and AnalyticUtils device data. It then hands off to a two-thread
 * executor, which rechecks connectivity and adds an AnalyticsRequest to the tracker's queue. That
 * queue must be non-null and started, as createRequestQueue provides, and events made while
 * offline are dropped rather than retried.
 */
package jp.co.valvilio.sdtd.discover.analytics;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.valvilio.sdtd.discover.DiscoverManager;

import org.json.JSONObject;

public class AnalyticsTracker {

    static AnalyticUtils analyticUtils = new AnalyticUtils();

    final Context context;

    final RequestQueue requestQueue;
    /**
     * Two worker threads perform the queue hand-off, so send does not wait for it.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);
    final long account;
    final long appId;

    /**
     * Random UUID created once per tracker and sent as "cks" with every event.
     */
    final String sessionId;

    /**
     * Formatted once at construction, so "ltm" is the tracker's creation time, not each event's
     * time. It uses the default time zone in "yyyy-MM-dd HH:mm:ss" form.
     */
    final String localTimestamp;


    /**
     * The byte argument is ignored; this only exposes the private Builder-based constructor.
     */
    public AnalyticsTracker(Builder builder, byte b) {
        this(builder);
    }

    /**
     * Builds a Volley queue with no response cache over HurlStack and starts it before returning,
     * so it can be assigned to Builder.requestQueue directly.
     */
    public static RequestQueue createRequestQueue() {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        NoCache cache = new NoCache();
        RequestQueue rq = new RequestQueue(cache, network);
        rq.start();
        return rq;
    }

    public static class Builder {
        public Builder(final Context context) {
            this.context = context;
        }
        public RequestQueue requestQueue;
        /**
         * Ints here are widened to the tracker's long fields; negative values are later omitted by
         * putLong.
         */
        public int account;
        public int appId;
        public Context context;

        /**
         * Creates the tracker from this builder's values.
         */
        public AnalyticsTracker build() {
            return new AnalyticsTracker(this);
        }
    }

    private AnalyticsTracker(final Builder builder) {
        this.context = builder.context;
        this.requestQueue = builder.requestQueue;
        this.account = builder.account;
        this.appId = builder.appId;
        this.sessionId = AnalyticUtils.generateUuid();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
        this.localTimestamp = sdf.format(new Date(AnalyticUtils.getCurrentTimeMillis()));
    }

    /**
     * A null event type is sent as "", which putString then omits.
     */
    public static Event createEvent(String eventType) {
        Event e = new Event();
        e.eventType = eventType;
        return e;
    }

    public static class Event implements Serializable {
        /**
         * Adds a key/value pair to the Event.
         *
         * @param key   the key
         * @param value the value for the key
         * @return this Event, for chaining method calls.
         */
        public final Event addParam(String key, String value) {
            // The map is created lazily. Null values are ignored, and a repeated key keeps the
            // latest value. Empty strings are stored here but dropped by toJson.
            if (params == null) {
                params = new HashMap<String,String>();
            }
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public final void send() {
            // adding parameters
            final AnalyticsTracker analyticsTracker = DiscoverManager.instance.getAnalyticsTracker();

            // All values are read now on the calling thread, so they reflect the moment of send
            // rather than the moment of upload.
            final JSONObject object = new JSONObject();
            boolean isOnline = AnalyticUtils.isNetworkConnected(analyticsTracker.context);
            AnalyticUtils.putLong(object, "acc", analyticsTracker.account);
            AnalyticUtils.putLong(object, "aid", analyticsTracker.appId);
            AnalyticUtils.putString(object, "ver", AnalyticUtils.getVersionName());;
            AnalyticUtils.putString(object, "etype", eventType != null ? eventType : "");
            AnalyticUtils.putJsonObject(object, "cp", AnalyticUtils.toJson(params));
            AnalyticUtils.putString(object, "ltm", analyticsTracker.localTimestamp);
            // Milliseconds divided by 3,600,000 gives hours. For example, an offset of 32,400,000
            // ms gives 9.0, while negative offsets are dropped by putFloat.
            AnalyticUtils.putFloat(object, "tzo", Calendar.getInstance().getTimeZone().getOffset(AnalyticUtils
                    .getCurrentTimeMillis())/(1000.0f*60.0f*60.0f));
            AnalyticUtils.putString(object, "res", AnalyticUtils.getScreenSize(analyticsTracker.context));
            AnalyticUtils.putString(object, "cks", analyticsTracker.sessionId);
            AnalyticUtils.putString(object, "ckp", AnalyticUtils.getDeviceId(analyticsTracker.context));
            AnalyticUtils.putString(object, "ua", AnalyticUtils.getPackageName(analyticsTracker.context)
                    + "/" + AnalyticUtils.getAppVersion(analyticsTracker.context));
            AnalyticUtils.putBoolean(object, "online", isOnline);
            AnalyticUtils.putLong(object, "ts1", AnalyticUtils.getCurrentTimeMillis()/1000L);
            AnalyticUtils.putString(object, "mbat", AnalyticUtils.formatDouble(AnalyticUtils
                    .getBatteryLevel(analyticsTracker.context)));
            AnalyticUtils.putString(object, "mos", AnalyticUtils.getOsVersion());
            AnalyticUtils.putInt(object, "mori", AnalyticUtils.getOrientation(analyticsTracker.context));
            AnalyticUtils.putInt(object, "mnetw", AnalyticUtils.getNetworkType(analyticsTracker.context));
            AnalyticUtils.putString(object, "mcn", AnalyticUtils.getCarrierName(analyticsTracker.context));
            AnalyticUtils.putString(object, "dln", AnalyticUtils.getLocale(analyticsTracker.context));
            AnalyticUtils.putString(object, "model", AnalyticUtils.getDeviceModel());
            AnalyticUtils.putInt(object, "powerstatus", AnalyticUtils.isChargingOrFull
                    (analyticsTracker.context)?1:0);

            // The finished object is captured by the task. If the device is offline when the task
            // runs, the event is discarded.
            analyticsTracker.executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (AnalyticUtils.isNetworkConnected(analyticsTracker.context)) {
                        AnalyticsRequest.Builder requestBuilder = new AnalyticsRequest.Builder(object);
                        AnalyticsRequest request = new AnalyticsRequest(requestBuilder.json);
                        analyticsTracker.requestQueue.add(request);
                    }
                }
            });
        }

        /**
         * The event type of this {@link Event}.
         */
        String eventType;
        /**
         * Stays null until the first addParam; toJson(null) returns null, so "cp" is then omitted.
         */
        private Map<String, String> params;
    }
}
