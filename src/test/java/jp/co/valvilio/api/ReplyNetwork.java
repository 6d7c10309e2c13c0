/*
 * Serves as the Network of a Volley RequestQueue in tests. Every request gets the one status and
 * body given to the constructor, and the request's URL, method, headers and body are recorded in
 * public fields for assertions. send builds a single-thread queue on this network, then alternates
 * short sleeps with idling Robolectric's main looper, where the listeners run, until one of them
 * flags delivery.
 */
package jp.co.valvilio.api;

import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test network for a Volley queue: answers every request with one given reply, as
 * BasicNetwork would hand it on (non-2xx replies as errors carrying the response), and keeps
 * what the request sent.
 */
public class ReplyNetwork implements Network {

    private final int status;
    private final byte[] body;

    public String url;
    public int method;
    public Map<String, String> headers;
    public String sentBody;

    public ReplyNetwork(int status, String body) {
        this.status = status;
        // Encoded once as UTF-8; the same bytes are returned for every request.
        this.body = body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        url = request.getUrl();
        method = request.getMethod();
        headers = request.getHeaders();
        byte[] requestBody = request.getBody();
        sentBody = requestBody == null ? null : new String(requestBody, StandardCharsets.UTF_8);
        // Every reply is labelled as UTF-8 JSON, so a parser that reads the charset from the
        // headers decodes the body as UTF-8.
        NetworkResponse response = new NetworkResponse(status, body,
                Collections.singletonMap("Content-Type", "application/json; charset=UTF-8"),
                false);
        // Auth statuses are checked first. So 401 and 403 arrive as AuthFailureError, and any
        // other status outside 200 to 299, e.g. 400, arrives as ServerError; both carry the
        // response.
        if (status == 401 || status == 403) {
            throw new AuthFailureError(response);
        }
        if (status < 200 || status > 299) {
            throw new ServerError(response);
        }
        return response;
    }

    /**
     * Sends the request through a request queue on this network and runs the main looper until
     * {@code delivered} is set by one of the request's listeners.
     */
    public void send(Request<?> request, AtomicBoolean delivered) throws InterruptedException {
        RequestQueue queue = new RequestQueue(new NoCache(), this, 1);
        queue.start();
        queue.add(request);
        // At most 500 rounds of 10 ms, about five seconds. If no listener fires, the loop just
        // ends and the test's assertions see the unset results.
        for (int i = 0; i < 500 && !delivered.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        queue.stop();
    }
}
