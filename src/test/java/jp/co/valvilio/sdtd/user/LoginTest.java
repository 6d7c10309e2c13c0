/*
 * Exercises login and logout end to end through LoginHelper and LoginManager. Each test gets a
 * fresh LoginManager with authenticators bound through the routing shadow, plus a live Activity.
 * Login and logout start through LoginHelper with an Outcome callback, and the test idles the main
 * looper until that callback fires. Blocking service calls then run on a background thread through
 * offMain. The tests assert session state, the stored password and token, and the services
 * started.
 */
package jp.co.valvilio.sdtd.user;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.event.UpdateAccountInfoIntentService;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

import static jp.co.valvilio.sdtd.user.UserTestSupport.idleUntil;
import static jp.co.valvilio.sdtd.user.UserTestSupport.newLoginManager;
import static jp.co.valvilio.sdtd.user.UserTestSupport.nextStartedService;
import static jp.co.valvilio.sdtd.user.UserTestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8 and J9 on the SDK side: log in and out through LoginHelper, LoginManager and the
 * LoginService against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class LoginTest {

    private LoginManager manager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Replaces the singleton and rebinds authenticators, so each test starts from a newly
        // initialized manager.
        manager = newLoginManager();
        // setup() takes the activity through create, start and resume, so LoginHelper gets a live
        // one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void login_startsSessionAndStoresAccount() throws Exception {
        Outcome<Void> outcome = login("taro", "pass1234");

        assertNull(outcome.error);
        LoginService login = manager.getLoginService();
        assertTrue(login.isLoggedIn());
        assertEquals("taro", login.getUserId());
        AccountService accounts = manager.getAccountService();
        // The account service keeps the password that was entered at login.
        assertEquals("pass1234", offMain(() -> accounts.getPassword("taro")));
        assertNotNull(offMain(() -> login.getToken("user__internal_jid").getAccessToken()));
        // A successful login queues a start of UpdateAccountInfoIntentService; nextStartedService
        // consumes the queue until it finds it.
        assertNotNull(nextStartedService(UpdateAccountInfoIntentService.class));
    }

    @Test
    public void login_wrongPassword_isRefusedAndStoresNothing() throws Exception {
        Outcome<Void> outcome = login("taro", "wrong");

        // A refused sign-in reaches the callback as EngineException, and no account is stored.
        assertTrue(outcome.error instanceof EngineException);
        assertFalse(manager.getLoginService().isLoggedIn());
        assertFalse(offMain(() -> manager.getAccountService().hasAccount("taro")));
    }

    @Test
    public void logout_endsSessionAndRevokesToken_removingTheAccountWhenAsked() throws Exception {
        login("taro", "pass1234");
        LoginService login = manager.getLoginService();
        // The token is captured before logout so the test can try to cancel it again afterwards.
        String token = offMain(() -> login.getToken("user__internal_jid").getAccessToken());

        Outcome<Void> outcome = new Outcome<>();
        // Passing true here leaves no stored account afterwards, as the hasAccount check below
        // shows.
        LoginHelper.startLogout(activity, true, outcome);
        idleUntil(() -> outcome.done);

        assertNull(outcome.error);
        assertFalse(login.isLoggedIn());
        // The user id is still reported after logout even though the session has ended.
        assertEquals("taro", login.getUserId());
        assertFalse(offMain(() -> manager.getAccountService().hasAccount("taro")));
        try {
            offMain(() -> login.getToken("user__internal_jid"));
            fail();
        } catch (NotLoggedInException expected) {
        }
        // the revoked token is refused by the sign-in service
        assertTrue(offMain(() -> cancelAgain(token)) instanceof EngineException);
    }

    @Test
    public void ssoLogin_withoutStoredPassword_isRefused() throws Exception {
        // Before any login there is no stored password, so ssoLogin throws NotLoggedInException.
        try {
            offMain(() -> { manager.getLoginService().ssoLogin("taro"); return null; });
            fail();
        } catch (NotLoggedInException expected) {
        }
        login("taro", "pass1234");
        // A plain logout through the service keeps the stored account, so the ssoLogin below can
        // sign in again from it.
        offMain(() -> { manager.getLoginService().logout(); return null; });

        offMain(() -> { manager.getLoginService().ssoLogin("taro"); return null; });
        assertTrue(manager.getLoginService().isLoggedIn());
    }

    private Outcome<Void> login(String user, String password) throws Exception {
        Outcome<Void> outcome = new Outcome<>();
        LoginHelper.startLogin(activity, user, password, outcome);
        idleUntil(() -> outcome.done);
        return outcome;
    }

    /**
     * Sends a TokenCancelRequest for the given token through the service's own queue and engine
     * client. It returns null on success, or the Volley error. future.get() blocks, so this runs
     * through offMain, whose looper idling delivers the response.
     */
    private VolleyError cancelAgain(String token) throws Exception {
        LoginServiceImpl impl = (LoginServiceImpl) manager.getLoginService();
        com.android.volley.toolbox.RequestFuture<Void> future = com.android.volley.toolbox.RequestFuture.newFuture();
        impl.requestQueue.add(new jp.co.valvilio.api.rae.engine.TokenCancelRequest(impl.engineClient, token, future, future));
        try {
            future.get();
            return null;
        } catch (java.util.concurrent.ExecutionException e) {
            return (VolleyError) e.getCause();
        }
    }

    /**
     * Records the callback. done is volatile and is written last, so the polling lambda that sees
     * it also sees result or error.
     */
    static class Outcome<T> implements LoginHelper.AuthCallback<T> {
        volatile boolean done;
        T result;
        Exception error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(Exception e) {
            error = e;
            done = true;
        }
    }
}
