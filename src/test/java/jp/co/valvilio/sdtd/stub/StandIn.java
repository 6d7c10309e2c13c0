/*
 * Test helpers for the server the build starts and for waiting on asynchronous callbacks. received
 * fetches the host's list of recorded requests as JSON elements. idleUntil polls a condition,
 * draining the Robolectric main looper between polls so that callbacks posted there get delivered.
 */
package jp.co.valvilio.sdtd.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test access to the stand-in server that the build starts for the SDK's hosts.
 */
public final class StandIn {

    /**
     * Holds only static helpers; never instantiated.
     */
    private StandIn() {
    }

    /**
     * What the stand-in kept for the host, oldest first.
     */
    public static List<JsonElement> received(String host) throws Exception {
        // Uses the /_received path on the host itself, so the host name must reach the test
        // server.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + host + "/_received").openConnection();
        try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            // The body must be a JSON array; any other JSON makes getAsJsonArray throw
            // IllegalStateException.
            JsonArray array = JsonParser.parseReader(in).getAsJsonArray();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(element);
            }
            return list;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The default limit is 20000 ms.
        idleUntil(condition, 20000);
    }

    /**
     * Runs the main looper until the condition holds, for at most the given time.
     */
    public static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is fixed once. A condition that is already true returns at once, with no
        // sleep and no idle.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // Time is checked only between polls, so the real wait can pass the limit by one sleep
            // plus one idle.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives background threads time to post their work; idle() then runs
            // everything queued on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
