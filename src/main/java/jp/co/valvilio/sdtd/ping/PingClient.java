/*
 * Sends pings for one application to one server through a private Volley queue and passes each
 * decoded reply to the caller's listener. The constructor fixes the request parameters and starts
 * the queue, so ping can be called right away and any number of times. Each call builds a fresh
 * PingRequest from the same stored values. Failures are swallowed, so the listener hears only
 * about successful replies.
 */
package jp.co.valvilio.sdtd.ping;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.sdtd.ping.io.PingRequest;
import jp.co.valvilio.sdtd.ping.model.PingResponse;

/**
 * Pings the ping server for one application and hands each reply to a listener.
 */
public class PingClient {

    /**
     * Receives the server's reply to a ping.
     */
    public interface PingListener {
        void onResponse(PingResponse response);
    }

    /**
     * The application context, so the client keeps no reference to an activity passed to the
     * constructor.
     */
    private final Context context;
    private final RequestQueue requestQueue;
    private final String url;
    private final String application;
    private final String version;
    private final int customTag;

    /**
     * @param url the ping server's endpoint
     * @param application the application name sent as "a"
     * @param version the application version sent as "v"
     * @param customTag the tag sent as "c" to the servers that take it
     */
    public PingClient(Context context, String url, String application, String version,
                      int customTag) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.application = application;
        this.version = version;
        this.customTag = customTag;
        // No cache: each ping asks the server.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // Starts the queue's dispatch threads; without this, added pings would never run.
        requestQueue.start();
    }

    /**
     * Sends one ping. The listener gets the reply on the main thread; a failed ping is dropped.
     *
     * @return the queued request, which the caller may cancel.
     */
    public Request<?> ping(final PingListener listener) {
        PingRequest request = new PingRequest.Builder(context, url, application, version, customTag)
                .build(new Response.Listener<PingResponse>() {
                    @Override
                    public void onResponse(PingResponse response) {
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // no reply: the app goes on as usual
                    }
                });
        // If the returned request is cancelled before delivery, neither listener is called.
        return requestQueue.add(request);
    }
}
