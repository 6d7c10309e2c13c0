package jp.co.valvilio.sdtd.versiontracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.api.core.BaseRequest;

/**
 * Tracks module version by sending requests to Version Tracker API endpoint.
 */
class VersionTrackerImpl extends VersionTracker {

    /**
     * Request queue.
     */
    private RequestQueue requestQueue;

    /**
     * Endpoint URL for tracking requests.
     */
    private String endpointUrl;

    /**
     * Application {@code android.content.Context}.
     */
    private Context context;

    /**
     * Stores version status.
     */
    private SharedPreferences prefs;

    /**
     * Set of modules to be sent in next request.
     */
    private Set<AppModuleInfo> pendingModules;

    /**
     * Task scheduler.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Holds the pending flush. It is replaced whenever a new module is queued, so a send happens
     * 30 seconds after the latest new entry.
     */
    private ScheduledFuture<?> flushFuture;

    /**
     * @param context
     *            Android {@link Context}. Only the application context is kept.
     */
    public VersionTrackerImpl(Context context) {
        // Keeps only the application context, so a passed Activity is not retained by the
        // singleton.
        this.context = context.getApplicationContext();
        endpointUrl = "http://tracker.example/api/ping";
        pendingModules = new HashSet<>();
        // Runs on a single thread, so flushes never run at the same time.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        prefs = this.context.getSharedPreferences("rmsdk-versiontracker", Context.MODE_PRIVATE);

        // single network thread, no cache
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
        requestQueue.start();
    }

    /**
     * Queues the module version and schedules sending it 30 seconds later.
     *
     * @param module
     *            the module whose version will be tracked.
     * @param versionString
     *            version string of the specified module.
     */
    @Override
    public final synchronized void track(Module module, String versionString) {
        String tag = Util.getTag(this.context);
        AppModuleInfo info = new AppModuleInfo(module.getUid(), versionString, tag);
        // Modules that are already tracked or already queued do not reschedule the flush.
        if (enqueue(info)) { // neither tracked nor queued before
            if (flushFuture != null) {
                // cancels existing schedule
                flushFuture.cancel(false);
            }

            // Example: modules queued at 0 s and 20 s lead to one request at about 50 s.
            flushFuture = scheduler.schedule(flushTask, 30, TimeUnit.SECONDS);
        }
    }

    /**
     * Queues a module version to be sent.
     *
     * @param info Module information
     * @return true if info is not recorded before, false otherwise.
     */
    private synchronized boolean enqueue(AppModuleInfo info) {
        boolean enqueued = false;
        // A module counts as tracked when its toString() key exists in the preferences.
        if (!isTracked(info) && !pendingModules.contains(info)) {
            pendingModules.add(info);
            enqueued = true;
        }
        return enqueued;
    }

    /**
     * Collects list of modules ready to be sent.
     *
     * @return list of unsent apps
     */
    private synchronized List<AppModuleInfo> collectUnsent() {
        List<AppModuleInfo> apps = new ArrayList<>();
        for (AppModuleInfo app : pendingModules) {
            // Filters again because an earlier flush may have marked entries that are still held
            // in pendingModules.
            if (!isTracked(app)) {
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Only the presence of the key matters; the stored boolean is never read.
     */
    private boolean isTracked(AppModuleInfo info) {
        return prefs.contains(info.toString());
    }

    /**
     * Tracks all queued modules.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the scheduler thread. pendingModules is never cleared, so already-sent
            // entries are skipped through the preferences instead.
            List<AppModuleInfo> unsent = collectUnsent();
            if (unsent.isEmpty()) {
                return;
            }

            RequestFuture<Void> future = RequestFuture.newFuture();
            VersionTrackRequest.Builder builder =
                    new VersionTrackRequest.Builder(context, endpointUrl, unsent);

            // 15000 ms timeout with 0 retries, so each flush makes one attempt.
            BaseRequest request = new VersionTrackRequest(future, future, builder.url, builder.payload)
                    .withRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            request.priority = Request.Priority.LOW;
            requestQueue.add(request);

            try {
                // Blocks the scheduler thread until a response or error arrives. Modules are
                // marked only on success, so after a failure they are sent again by the next
                // scheduled flush.
                future.get();
                // Mark modules as tracked
                for (AppModuleInfo app : unsent) {
                    // Each key is written with apply(), so the write is asynchronous.
                    prefs.edit().putBoolean(app.toString(), true).apply();
                }
            } catch (Exception e) {
            }
        }
    };
}
