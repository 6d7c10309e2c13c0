/*
 * Tests of start-up routing. The splash screen chooses the first-launch screen, the merchants
 * screen or order tracking from the stored preferences and the order history, and the first-launch
 * screen chooses between the terms, the tutorial and the next screen. Each test sets preferences,
 * a login or the reported app version, builds a screen from the launcher intent, and inspects the
 * next intent that screen started instead of following it, so each screen's choice is checked on
 * its own. A new process state before each test keeps preferences from carrying over between
 * tests.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingManager;
import jp.co.valvilio.shibuya.customer.app.ui.home.ApplicationTooOldActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.tutorial.FirstLaunchActivity;
import jp.co.valvilio.shibuya.customer.app.utils.OrderManager;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1, J2 and J4: the launcher through App.onCreate and SplashScreenActivity's chain to the first
 * launch, the terms and the tutorial, and on the next start on to the merchants screen or, with
 * an order in progress, to order tracking; the ping reply reaches the screen after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void newUser() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void firstLaunchIsStoredSoTheNextStartGoesOnToMerchants() {
        // On a fresh install nothing is agreed or seen, so the splash screen must route to the
        // first launch and finish itself.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get();
        Intent firstLaunch = Screens.nextStarted(splash);
        assertEquals(FirstLaunchActivity.class.getName(), firstLaunch.getComponent().getClassName());
        assertTrue(firstLaunch.getBooleanExtra("is_first_launch", false));
        assertTrue(splash.isFinishing());

        FirstLaunchActivity first = Robolectric.buildActivity(FirstLaunchActivity.class,
                firstLaunch).setup().get();
        first.findViewById(R.id.terms_agree).performClick();
        Screens.until("the tutorial", () -> first.findViewById(R.id.tutorial_next) != null);
        int pages = first.getResources().getStringArray(R.array.tutorial_title).length;
        for (int i = 0; i < pages; i++) {
            first.findViewById(R.id.tutorial_next).performClick();
        }
        // After the last tutorial page, the first-launch screen starts merchants and finishes; the
        // two preferences checked next are what the later start depends on.
        Intent merchants = shadowOf(first).getNextStartedActivity();
        assertEquals(MerchantsActivity.class.getName(), merchants.getComponent().getClassName());
        assertTrue(merchants.getBooleanExtra("is_start", false));
        assertTrue(first.isFinishing());
        assertTrue(PreferenceUtils.getTermsAndConditionsAgreed(App.getInstance()));
        assertFalse(PreferenceUtils.getAppTutorialNotShownStatus(App.getInstance()));

        // A second splash screen with the stored preferences must skip the first launch entirely.
        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get();
        Intent next = Screens.nextStarted(again);
        assertEquals(MerchantsActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * J1 and J24: the order history is asked first; its in-progress order alone is stored as
     * active, and the splash stops asking once it has opened order tracking.
     */
    @Test
    @Config(shadows = AuthenticatorRoutingAccountManager.class)
    public void aReturningUserWithAnOrderInProgressReachesOrderTrackingOnce() throws Exception {
        // Logs in on a bare activity before the splash screen, so that it starts as a logged-in
        // returning user with both first-launch flags set.
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        PreferenceUtils.setTermsAndConditionsAgreed(App.getInstance(), true);
        PreferenceUtils.setAppTutorialNotShownStatus(App.getInstance(), false);

        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(
                SplashScreenActivity.class, Screens.launcherIntent());
        // Created before setup runs the lifecycle, so it is already in place for requests made
        // during start-up.
        OpenRequests requests = new OpenRequests(controller.get());
        SplashScreenActivity splash = controller.setup().get();
        // The first pending request must be the order history query.
        assertTrue(splash.pendingRequests.get(0).getUrl().contains("/api/V2/Orders?"));
        Intent next = Screens.nextStarted(splash);
        assertEquals(ActiveOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Once every open request has been answered, nothing more may have been started; a second
        // order tracking screen would show up here.
        requests.untilAnswered();
        assertNull(shadowOf(splash).getNextStartedActivity());
        GetOrderDetailsResponse[] active = OrderManager.INSTANCE.getActiveOrders();
        assertTrue(active.length > 0);
        // Each active order is checked alone, so an order that is not in progress, stored among
        // them, fails its own check.
        for (GetOrderDetailsResponse order : active) {
            assertTrue(OrderManager.hasInProgressOrders(new GetOrderDetailsResponse[] {order}));
        }
    }

    /**
     * J4: the ping stand-in calls an app below 1.0 too old; the screen after the splash takes the
     * reply and opens the update screen.
     */
    @Test
    public void aStartOfAnAppTooOldForThePingStandInShowsTheUpdateScreen() {
        // The version is changed before setPingManager runs, so the ping set up afterwards sees
        // 0.9.
        shadowOf(App.getInstance().getPackageManager()).getInternalMutablePackageInfo(
                App.getInstance().getPackageName()).versionName = "0.9";
        RakubinPingManager.INSTANCE.setPingManager(App.getInstance());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get();
        Intent firstLaunch = Screens.nextStarted(splash);

        FirstLaunchActivity first = Robolectric.buildActivity(FirstLaunchActivity.class,
                firstLaunch).setup().get();
        // The first-launch screen, not the splash screen, starts the update screen and finishes
        // itself.
        Intent next = Screens.nextStarted(first);
        assertEquals(ApplicationTooOldActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void aShownTutorialWithoutAgreedTermsStillLeadsToTheTerms() {
        // The tutorial is marked seen but the terms are not agreed, and the splash screen must
        // still route to the first launch.
        PreferenceUtils.setAppTutorialNotShownStatus(App.getInstance(), false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get();
        Intent firstLaunch = Screens.nextStarted(splash);
        assertEquals(FirstLaunchActivity.class.getName(), firstLaunch.getComponent().getClassName());

        FirstLaunchActivity first = Robolectric.buildActivity(FirstLaunchActivity.class,
                firstLaunch).setup().get();
        first.findViewById(R.id.terms_agree).performClick();
        // Idles the main looper, so anything the tap queued runs before the next started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent merchants = shadowOf(first).getNextStartedActivity();
        // With the tutorial already seen, agreeing goes straight to merchants without any tutorial
        // taps.
        assertEquals(MerchantsActivity.class.getName(), merchants.getComponent().getClassName());
    }

    @Test
    public void agreedTermsAloneStillShowTheTutorial() {
        PreferenceUtils.setTermsAndConditionsAgreed(App.getInstance(), true);
        Intent intent = new Intent(App.getInstance(), FirstLaunchActivity.class);
        intent.putExtra("is_first_launch", true);
        FirstLaunchActivity first = Robolectric.buildActivity(FirstLaunchActivity.class, intent)
                .setup().get();
        // With the terms agreed, the first-launch screen opens on the tutorial: it has no agree
        // button and does have a next button.
        assertTrue(first.findViewById(R.id.terms_agree) == null);
        assertTrue(first.findViewById(R.id.tutorial_next) != null);
    }
}
