/*
 * Helpers shared by the screen tests, which run with a paused main looper. until is the core: it
 * idles the looper, checks the condition and sleeps 20 ms between rounds, so answers posted from
 * Volley's threads reach the screens. nextStarted and logIn are built on top of it. newProcess
 * resets state that lives once per process and has to run before a screen is built. launcherIntent
 * gives the intent that starts the app as a launcher tap would.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import jp.co.valvilio.sdtd.user.UserTestSupport;
import jp.co.valvilio.sdtd.user.util.LoginHelper;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.AppModule;
import jp.co.valvilio.shibuya.customer.app.Services;
import jp.co.valvilio.shibuya.customer.app.utils.OrderManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for what the screens wait for: Volley answers from the stand-in servers are delivered to
 * the paused main looper, so it is idled until the condition holds.
 */
public final class Screens {

    /**
     * 20 seconds of wall-clock time, not looper time.
     */
    private static final long TIMEOUT_MS = 20000;

    private Screens() {
    }

    /**
     * Idles the main looper until the condition holds, or fails after the time-out.
     */
    public static void until(final String what, final Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (true) {
                // Idling first runs whatever is already posted, so a condition that pending work
                // makes true returns without any sleep.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The deadline is checked after the condition, so a condition met on the last
                // round still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                // The sleep gives Volley's network and cache threads time to post their answers.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown unchanged so the time-out message and assertion failures inside the
            // condition keep their own text; any other exception is wrapped.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the activity starts another one, and returns the intent it started.
     */
    public static Intent nextStarted(final Activity activity) {
        // A one-element array lets the anonymous callable hand the intent back.
        final Intent[] started = new Intent[1];
        until("an activity started by " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next started intent, so one started before this call is
                // returned at once.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Starts as a new process does: the app builds its object graph and the SDK its LoginManager
     * once per process, while Robolectric runs many tests, each with a new application, in one
     * JVM. Without this a test would get the graph, the login and the active orders of the
     * first one.
     */
    public static void newProcess() throws Exception {
        // Resets the SDK's login manager, rebuilds the services graph for the current application
        // and clears the shared active orders.
        UserTestSupport.newLoginManager();
        Services.create(new AppModule(App.getInstance()));
        OrderManager.INSTANCE.setActiveOrders(null);
    }

    /**
     * Logs in at the sign-in stand-in through the SDK, as the login screen does, after
     * {@link #newProcess()}. The accounts the login stores go through the SDK's authenticator, as
     * on a device (the test needs {@code @Config(shadows = AuthenticatorRoutingAccountManager.class)}).
     */
    public static void logIn(final Activity activity, final String user, final String password)
            throws Exception {
        // Set by the success callback while until idles the looper, then read by its condition.
        final boolean[] loggedIn = new boolean[1];
        LoginHelper.startLogin(activity, user, password, new LoginHelper.AuthCallback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(final Exception e) {
                // A failed login fails the test as soon as the callback runs inside until.
                throw new AssertionError(e);
            }
        });
        until("the login at the sign-in stand-in", () -> loggedIn[0]);
    }

    /**
     * The intent the launcher sends.
     */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The main action with the launcher category, as the home screen sends it.
        return intent;
    }
}
