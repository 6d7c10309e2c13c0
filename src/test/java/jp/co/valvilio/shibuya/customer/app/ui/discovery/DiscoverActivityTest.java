/*
 * Drives the discover screen: after a sticky battery broadcast it counts the tracking.example
 * entries in StandIn, builds DiscoverActivity, lays out its list and taps the first row. It then
 * checks the store intent and waits for two new entries. Counting first lets the test pick out its
 * own two events.
 */
package jp.co.valvilio.shibuya.customer.app.ui.discovery;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.co.valvilio.sdtd.stub.StandIn;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30: the discover page lists the apps; a tap opens the app's store page, and the page view and
 * the tap are posted to the tracking stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    @Test
    public void thePageListsTheAppsAndATapOpensAStorePage() throws Exception {
        Screens.newProcess();
        // The battery state a device always has, which the events carry.
        App.getInstance().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Taken before the activity is built, so each event the screen posts lands at this index
        // or later.
        int before = StandIn.received("tracking.example").size();
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ListView apps = (ListView) discover.getSupportFragmentManager()
                .findFragmentById(R.id.dicovery_temp_view).getView();
        // A ListView makes its row views only during layout, so without these calls getChildAt(0)
        // is null.
        apps.measure(800, 800);
        apps.layout(0, 0, 480, 800);
        assertEquals("Delivery", ((TextView) apps.getChildAt(0)).getText().toString());

        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent store = shadowOf(discover).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=jp.co.valvilio.delivery", store.getDataString());
        // Waits instead of reading at once, since the events may arrive after the click returns.
        StandIn.idleUntil(() -> count() >= before + 2);
        List<JsonElement> events = StandIn.received("tracking.example").subList(before, before + 2);
        // The quotes are matched in escaped form, so the tracked fields sit inside a string value;
        // entry 0 must be the page view and entry 1 the tapped app.
        assertTrue(events.toString(), events.get(0).toString().contains("\\\"etype\\\":\\\"pv\\\""));
        assertTrue(events.toString(), events.get(1).toString().contains("\\\"app\\\":\\\"jp.co.valvilio.delivery\\\""));
    }

    /**
     * Any exception from received becomes an AssertionError, so the wait condition needs no throws
     * clause.
     */
    private static int count() {
        try {
            return StandIn.received("tracking.example").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
