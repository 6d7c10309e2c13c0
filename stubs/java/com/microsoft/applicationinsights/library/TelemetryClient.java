// Stand-in for Application Insights for Android's TelemetryClient, which no registry here serves.
package com.microsoft.applicationinsights.library;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues each telemetry item under the started instrumentation key, as the real client does
 * before its channel sends a batch. Items tracked before ApplicationInsights.start are dropped.
 */
public class TelemetryClient {
    private static final String TAG = "TelemetryClient";
    private static final int MAX_QUEUED = 100;
    private static TelemetryClient instance;

    private final List<Map<String, Object>> queue = new ArrayList<>();

    public static synchronized TelemetryClient getInstance() {
        if (instance == null) {
            instance = new TelemetryClient();
        }
        return instance;
    }

    public void trackEvent(String eventName, Map<String, String> properties) {
        Map<String, Object> item = item("Event", eventName);
        if (properties != null) {
            item.put("properties", new HashMap<>(properties));
        }
        enqueue(item);
    }

    public void trackTrace(String message) {
        enqueue(item("Message", message));
    }

    public void trackMetric(String name, double value) {
        Map<String, Object> item = item("Metric", name);
        item.put("value", value);
        enqueue(item);
    }

    private Map<String, Object> item(String type, String name) {
        Map<String, Object> item = new HashMap<>();
        item.put("type", type);
        item.put("name", name);
        item.put("time", System.currentTimeMillis());
        return item;
    }

    private synchronized void enqueue(Map<String, Object> item) {
        String key = ApplicationInsights.getStartedKey();
        if (key == null) {
            return;
        }
        item.put("iKey", key);
        if (queue.size() == MAX_QUEUED) {
            queue.remove(0);
        }
        // The queue is never sent; at 100 items the oldest is dropped. The real client's channel
        // sends batches to the Application Insights service.
        queue.add(item);
        Log.d(TAG, "queued " + item.get("type") + " " + item.get("name"));
    }
}
