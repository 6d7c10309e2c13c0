/*
 * Checks that an event created with AnalyticsTracker after DiscoverManager.initialize is posted to
 * the tracking host that StandIn records. The test notes how many posts the host already has,
 * sends one event and waits up to 20000 for the count to grow. It then decodes the first new post
 * to check the ids passed to initialize, the event type, its parameters and the user agent.
 */
package jp.co.valvilio.sdtd.discover.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.co.valvilio.sdtd.discover.DiscoverManager;
import jp.co.valvilio.sdtd.stub.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /** J35: an event sent through the discover manager's tracker is posted to the tracking host. */
    @Test
    public void eventIsPostedToTheTrackingHost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The battery state a device always has.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        DiscoverManager.initialize(context, 120, 77);
        // Posts from earlier tests are counted, so index before picks out this test's event.
        int before = StandIn.received("tracking.example").size();

        AnalyticsTracker.createEvent("launch").addParam("screen", "top").addParam("empty", "").send();

        StandIn.idleUntil(() -> count() > before, 20000);
        JsonObject event = parse(StandIn.received("tracking.example").get(before));
        assertEquals(120, event.get("acc").getAsLong());
        assertEquals(77, event.get("aid").getAsLong());
        assertEquals("launch", event.get("etype").getAsString());
        assertEquals("top", event.getAsJsonObject("cp").get("screen").getAsString());
        // The parameter with an empty value is expected to be left out of cp.
        assertTrue(!event.getAsJsonObject("cp").has("empty"));
        assertEquals(context.getPackageName() + "/1.0", event.get("ua").getAsString());
    }

    /**
     * Rethrows any failure of StandIn.received as an AssertionError, so the count can be read
     * inside the condition lambda and a failed read fails the test.
     */
    private static int count() {
        try {
            return StandIn.received("tracking.example").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The body is "cpkg_none=" followed by the event's JSON. */
    private static JsonObject parse(JsonElement kept) {
        // A kept post is either the body string itself or an object with a body field; both forms
        // are handled.
        String body = kept.isJsonPrimitive() ? kept.getAsString() : kept.getAsJsonObject().get("body").getAsString();
        assertTrue(body, body.startsWith("cpkg_none="));
        return JsonParser.parseString(body.substring("cpkg_none=".length())).getAsJsonObject();
    }
}
