/*
 * Tracks a screen's Volley requests that are still in flight. When made, it registers itself on
 * the activity's request queue. It adds each request at the queued event and removes it at the
 * finished event. Requests queued before it was made are never seen, so it has to exist before the
 * calls a test wants to wait for.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests of the app's queue that were queued since this was made and are not finished yet,
 * so that a test can wait until a screen has stopped asking.
 */
final class OpenRequests implements RequestQueue.RequestEventListener {

    /**
     * A concurrent set, since queue events and the test's reads may come from different threads.
     */
    private final Set<Request<?>> open = ConcurrentHashMap.newKeySet();

    OpenRequests(final BaseActivity activity) {
        activity.shibuyaManager.requestQueue.addRequestEventListener(this);
    }

    @Override
    public void onRequestEvent(final Request<?> request, final int event) {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            open.add(request);
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            open.remove(request);
        }
    }

    /**
     * Idles the main looper until every request is answered.
     */
    void untilAnswered() {
        // Also true when nothing was queued at all, so a call made before any request returns at
        // once.
        Screens.until("the requests answered", open::isEmpty);
    }
}
