/*
 * Checks VersionTracker's de-duplication and its delayed post. The ANDROID_ID is written first,
 * and the tracker singleton is reset. One module is then tracked twice under a version unique to
 * this run. The test waits up to 45 s for a matching post to reach the StandIn host, then counts
 * the matches and checks the body's tag, device id and platform id.
 */
package jp.co.valvilio.sdtd.versiontracker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;
import jp.co.valvilio.sdtd.stub.StandIn;

@RunWith(RobolectricTestRunner.class)
public class VersionTrackerTest {

    /** J34: a module tracked twice is posted once to the tracker, after the 30 s wait. */
    @Test
    public void moduleTrackedTwiceIsPostedOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // System.nanoTime makes the version unique to this run, so posts that earlier tests left
        // in StandIn cannot match it.
        String version = "1.0." + System.nanoTime();
        // One tracker a process: an earlier test's tracker can still wait on a reply that its
        // ended test's main looper never delivered, so this test starts as a new process does.
        Field instance = VersionTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field null, getInstance builds a new tracker on this test's context.
        instance.set(null, null);
        VersionTracker tracker = VersionTracker.getInstance(context);
        tracker.track(VersionTracker.Module.MODULE_ANDROID_PING, version);
        tracker.track(VersionTracker.Module.MODULE_ANDROID_PING, version);

        // 45000 ms leaves room for the 30 s wait before the tracker posts.
        StandIn.idleUntil(() -> posts(version).size() > 0, 45000);
        // The extra second gives a duplicate post time to arrive, so the count of one is not read
        // too early.
        Thread.sleep(1000);

        List<JsonObject> posts = posts(version);
        assertEquals(1, posts.size());
        JsonObject body = posts.get(0);
        assertEquals(context.getPackageName(), body.get("tag").getAsString());
        assertEquals(new DeviceInformation(context).getDeviceId(), body.get("deviceid").getAsString());
        assertEquals("0", body.get("platformid").getAsString());
    }

    /** Posts that name the version of the ping module. */
    private static List<JsonObject> posts(String version) {
        List<JsonObject> posts = new ArrayList<>();
        try {
            // Every body received for the tracker host is scanned. A body is added once per
            // matching entry in its applications array, so a body listing the module twice would
            // count as two posts.
            for (JsonElement element : StandIn.received("tracker.example")) {
                JsonObject body = element.getAsJsonObject();
                for (JsonElement app : body.getAsJsonArray("applications")) {
                    if (version.equals(app.getAsJsonObject().get("version").getAsString())
                            && VersionTracker.Module.MODULE_ANDROID_PING.getUid().equals(
                                    app.getAsJsonObject().get("appid").getAsString())) {
                        posts.add(body);
                    }
                }
            }
        } catch (Exception e) {
            // Any shape failure, such as a body without an applications array, fails the test
            // instead of being skipped.
            throw new AssertionError(e);
        }
        return posts;
    }
}
