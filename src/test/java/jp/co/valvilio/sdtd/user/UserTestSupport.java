/*
 * The test's own thread keeps draining the paused main looper, where Volley delivers responses,
 * while offMain runs a blocking call on a new thread. Because of this, a call that waits for a
 * response does not hang. newLoginManager must run in set-up before any account call, because it
 * also binds the authenticators that those calls are routed to.
 */
package jp.co.valvilio.sdtd.user;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the login SDK tests: a fresh {@link LoginManager} for the test's application,
 * and waiting for work on other threads while the paused main looper delivers their Volley
 * responses.
 */
public final class UserTestSupport {

    private UserTestSupport() {
    }

    public static LoginManager newLoginManager() throws Exception {
        // Clearing the singleton makes initialize build a new manager for this test's application
        // instead of returning an earlier one.
        LoginManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before initialize so the manager is created with them in place.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.USE_FINGERPRINT);
        LoginManager manager = LoginManager.initialize(app);
        // Binds after initialize, on the main thread that set-up runs on.
        AuthenticatorRoutingAccountManager.bindAuthenticators();
        return manager;
    }

    /** The next intent that started the given service, or null. */
    public static Intent nextStartedService(Class<?> service) {
        Intent intent;
        // getNextStartedService removes each intent it returns, so non-matching intents skipped
        // here are gone for later calls.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs a blocking call on a background thread, as the app does, and returns its result. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        // The FutureTask keeps any exception the call throws, for task.get() to report.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        idleUntil(task::isDone);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Unwrapping lets tests catch the call's own exception, such as NotLoggedInException.
            throw (Exception) e.getCause();
        }
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idle runs before the sleep, unlike StandIn.idleUntil, so work already posted is
            // handled at once.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle runs tasks posted just as the condition became true, before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
