/*
 * Drives PingClient against the ping server and checks two things: how its replies map to
 * PingStatusCode values, and which query fields the client sends. The ping helper builds a fresh
 * client for each call. It uses a version string that makes the server answer with one particular
 * status, runs the main looper until the listener has stored a reply, and returns that reply. The
 * query test then reads back what the server recorded for the host and takes the newest entry,
 * because earlier pings in the same run are kept too.
 */
package jp.co.valvilio.sdtd.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.sdtd.ping.model.PingResponse;
import jp.co.valvilio.sdtd.stub.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PingClientTest {

    private static final String URL = "https://ping-server-stg.azure-mobile.net/api/pingme";

    /**
     * Each call makes a new client with custom tag 7, so the query test can expect "7" back in
     * field c.
     */
    private static PingResponse ping(String version) throws Exception {
        PingClient client = new PingClient(RuntimeEnvironment.getApplication(), URL, "sdtd-sample", version, 7);
        // The anonymous listener can only capture a final local, so the AtomicReference acts as
        // the mutable slot it fills; its get() in the polling lambda also sees a value set on
        // another thread.
        final AtomicReference<PingResponse> reply = new AtomicReference<>();
        client.ping(new PingClient.PingListener() {
            @Override
            public void onResponse(PingResponse response) {
                reply.set(response);
            }
        });
        // Runs main-looper tasks until the reply arrives, which is where a posted callback would
        // be delivered; with no reply after 20 seconds this throws AssertionError.
        StandIn.idleUntil(() -> reply.get() != null);
        return reply.get();
    }

    /** J4: the stand-in's reply for each status the app reacts to, with its message and link. */
    @Test
    public void eachStatusTheAppReactsToComesBackWithItsMessage() throws Exception {
        PingResponse tooOld = ping("0.9");
        assertEquals(PingStatusCode.APPLICATION_TOO_OLD, tooOld.getStatusCode());

        PingResponse closed = ping("1.1");
        assertEquals(PingStatusCode.SERVICE_CLOSED, closed.getStatusCode());
        assertEquals("The service has ended.", closed.getMessage());
        assertEquals("https://shop.example/", closed.getLink());

        PingResponse maintenance = ping("1.2");
        assertEquals(PingStatusCode.UNDER_MAINTENANCE, maintenance.getStatusCode());
        assertEquals("Under maintenance until 6:00.", maintenance.getMessage());

        PingResponse prompt = ping("1.3");
        assertEquals(PingStatusCode.CUSTOM_PROMPT, prompt.getStatusCode());
        assertEquals("A new version is out.", prompt.getMessage());

        // An OK reply carries no message, so getMessage() is asserted to be null rather than
        // empty.
        PingResponse ok = ping("1.0");
        assertEquals(PingStatusCode.OK, ok.getStatusCode());
        assertNull(ok.getMessage());
    }

    @Test
    public void pingSendsTheInstallIdAndTheCustomTag() throws Exception {
        ping("1.0");

        List<com.google.gson.JsonElement> kept = StandIn.received("ping-server-stg.azure-mobile.net");
        // received lists entries oldest first, so the last index is the query from the ping just
        // above.
        JsonObject query = kept.get(kept.size() - 1).getAsJsonObject();
        // The sent id must equal the one PingUtil derives for the same application.
        assertEquals(PingUtil.getInstallId(RuntimeEnvironment.getApplication()), query.get("i").getAsString());
        assertEquals("7", query.get("c").getAsString());
        assertEquals("0", query.get("p").getAsString());
    }

    @Test
    public void parsedReplyWithoutStatusReadsUnknown() throws Exception {
        // A reply holding only an m field and no status parses to a value whose string form is
        // UNKNOWN.
        assertEquals("UNKNOWN", jp.co.valvilio.sdtd.ping.io.PingRequest.parseJson("{\"m\":\"hi\"}").toString());
    }
}
