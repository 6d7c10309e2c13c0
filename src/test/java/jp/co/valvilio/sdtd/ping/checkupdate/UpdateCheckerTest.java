/*
 * Checks UpdateChecker's outcome for packages whose store pages the test server serves, and checks
 * its reuse of a stored result. The check helper sets the checker's context and preferences fields
 * directly, then calls setPackageId and checkForUpdate in that order. Each package id gets its own
 * preferences file, so a result cached for one package is never returned for another. The caching
 * test writes the lastUpdateCheck and updateResult keys itself, as if a check had just run.
 */
package jp.co.valvilio.sdtd.ping.checkupdate;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static UpdateChecker.UpdateResult check(String packageId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UpdateChecker checker = new UpdateChecker();
        checker.context = context;
        // A preferences file per package id keeps the three checks in one test from reading each
        // other's cached result.
        checker.preferences = context.getSharedPreferences("update-" + packageId, Context.MODE_PRIVATE);
        checker.setPackageId(packageId);
        return checker.checkForUpdate();
    }

    /**
     * J36: the installed 1.0 against the store pages of the stand-in: the same version, a newer
     * one this Android runs, and a newer one that needs a later Android.
     */
    @Test
    public void storePageGivesEachOutcome() throws Exception {
        assertEquals(UpdateChecker.UpdateResult.NO_NEW_VERSION,
                check("jp.co.valvilio.shibuya.customer.app"));
        assertEquals(UpdateChecker.UpdateResult.NEWER_VERSION_AVAILABLE,
                check("jp.co.valvilio.sdtd.sample.newer"));
        assertEquals(UpdateChecker.UpdateResult.VERSION_INCOMPATIBLE,
                check("jp.co.valvilio.sdtd.sample.incompatible"));
    }

    @Test
    public void resultIsReusedWithinAnHourUnlessForced() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UpdateChecker checker = new UpdateChecker();
        checker.context = context;
        checker.preferences = context.getSharedPreferences("update-cache", Context.MODE_PRIVATE);
        // The timestamp is now and the result differs from what the server would give for this
        // package, so getting VERSION_INCOMPATIBLE back shows the stored value was used. commit()
        // writes before the check runs.
        checker.preferences.edit().putLong("lastUpdateCheck", System.currentTimeMillis())
                .putString("updateResult", "VERSION_INCOMPATIBLE").commit();
        checker.setPackageId("jp.co.valvilio.sdtd.sample.newer");

        assertEquals(UpdateChecker.UpdateResult.VERSION_INCOMPATIBLE, checker.checkForUpdate());
        // With forcing on, the stored result is ignored, the server's answer is returned, and that
        // answer replaces updateResult in the preferences, as the next assertion shows.
        checker.setForceCheckUpdate(true);
        assertEquals(UpdateChecker.UpdateResult.NEWER_VERSION_AVAILABLE, checker.checkForUpdate());
        assertEquals("NEWER_VERSION_AVAILABLE", checker.preferences.getString("updateResult", null));
    }
}
