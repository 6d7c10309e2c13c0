package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import jp.co.valvilio.sdtd.user.LoginManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for what the screens wait for: Volley answers from the stand-in servers are delivered to
 * the paused main looper, so it is idled until the condition holds.
 */
public final class Screens {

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
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the activity starts another one, and returns the intent it started.
     */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        until("an activity started by " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Starts from a logged-out SDK login: LoginManager keeps one instance per process, so a login
     * made by an earlier test would otherwise still count.
     */
    public static void loggedOut() {
        LoginManager.instance = null;
        LoginManager.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * The intent the launcher sends.
     */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }
}
