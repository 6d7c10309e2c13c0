/*
 * Keeps one uncached Volley queue, started once when the shared instance is made, and queues
 * feedback requests on it. Each request goes to the staging or the production URL, chosen by the
 * staging flag at the moment sendFeedback runs.
 */
package jp.co.valvilio.sdtd.feedback;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.sdtd.feedback.model.SendFeedbackParam;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackResult;

/**
 * Sends feedback to the feedback server. One instance per process, made by getInstance and then
 * read through {@link #instance}.
 */
public class FeedbackManager
{
    private static final String PRODUCTION_URL = "https://feedback.example/api/feedback";
    private static final String STAGING_URL = "https://stg.feedback.example/api/feedback";
    
    /**
     * Null until getInstance has been called.
     */
    public static FeedbackManager instance;
    
    private final RequestQueue requestQueue;
    /**
     * Read on each sendFeedback call, so a change applies only to feedback sent afterwards;
     * requests already queued keep their URL.
     */
    private boolean staging = false;
    
    private FeedbackManager(Context context)
    {
        // No cache: every feedback goes to the network.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // The queue sends nothing until it is started; nothing in this class stops it.
        requestQueue.start();
    }
    
    /**
     * Creates the shared instance on the first call; later calls return it.
     */
    public static synchronized FeedbackManager getInstance(Context context)
    {
        if(instance == null){
            // Only the first caller's context is used; later calls return the existing instance.
            instance = new FeedbackManager(context.getApplicationContext());
        }
        return instance;
    }
    
    /**
     * Sends to the staging server when true, to the production server otherwise.
     */
    public void setStaging(boolean staging)
    {
        this.staging = staging;
    }
    
    /**
     * Queues the feedback; the listeners are called on the main thread.
     *
     * @return the queued request, which the caller may cancel.
     */
    public Request<?> sendFeedback(SendFeedbackParam param,
                                   Response.Listener<SendFeedbackResult> listener,
                                   Response.ErrorListener errorListener)
    {
        SendFeedbackRequest request = new SendFeedbackRequest(
            staging ? STAGING_URL : PRODUCTION_URL, param, listener, errorListener);
        // RequestQueue.add returns the request it was given, so the caller gets that same request
        // back to cancel.
        return requestQueue.add(request);
    }
}
