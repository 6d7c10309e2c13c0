/*
 * Drives two intent services by hand. The services the code under test asks to start are read back
 * from Robolectric's record of started services, then built and given one startCommand. Each test
 * then polls until the service's effect shows. Every test begins logged in, because setUp finishes
 * the login off the main thread before the test body runs.
 */
package jp.co.valvilio.sdtd.user.event;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountInfo;

import static jp.co.valvilio.sdtd.user.UserTestSupport.idleUntil;
import static jp.co.valvilio.sdtd.user.UserTestSupport.newLoginManager;
import static jp.co.valvilio.sdtd.user.UserTestSupport.nextStartedService;
import static jp.co.valvilio.sdtd.user.UserTestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the login starts UpdateAccountInfoIntentService, which copies the member's name into the
 * account; an account change starts CheckLoginStateIntentService, which logs out when the
 * logged-in user's account is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class IntentServicesTest {

    private LoginManager manager;
    private Application app;

    @Before
    public void setUp() throws Exception {
        manager = newLoginManager();
        app = RuntimeEnvironment.getApplication();
        // The block returns null only because offMain expects a value back. Running it through
        // offMain keeps the blocking login off the main looper.
        offMain(() -> { manager.getLoginService().login("taro", "pass1234"); return null; });
    }

    @Test
    public void updateAccountInfo_copiesMemberNameIntoAccount() throws Exception {
        // The Intent is taken from the record of starts rather than built here, so the service
        // gets whatever extras the login in setUp put into it.
        Intent started = nextStartedService(UpdateAccountInfoIntentService.class);

        // startCommand(0, 1) delivers the Intent with no flags and start id 1. The account is
        // written after this returns, which is why the polling below is needed.
        Robolectric.buildService(UpdateAccountInfoIntentService.class, started).create().startCommand(0, 1);
        HashSet<String> fields = new HashSet<>(Arrays.asList("_firstName", "_lastName"));
        // Each poll reads the account again off the main thread, until the last name appears.
        idleUntil(() -> offMain(() -> manager.getAccountService().getAccount("taro", fields))
                .getValueOrDefault("_lastName", null) != null);

        AccountInfo info = offMain(() -> manager.getAccountService().getAccount("taro", fields));
        assertEquals("太郎", info.getValueOrDefault("_firstName", null));
        assertEquals("渋谷", info.getValueOrDefault("_lastName", null));
    }

    @Test
    public void accountRemoved_checkLoginState_logsOut() throws Exception {
        // Clears the starts recorded during the login, so a CheckLoginStateIntentService start
        // found next can only come from the removal below.
        shadowOf(app).clearStartedServices();
        // the user removes the account in the system settings
        AccountManager.get(app).removeAccountExplicitly(
                new Account("taro", app.getString(R.string.authenticator__federated_account_type)));
        // Draining the main looper delivers the account change that leads to the service start.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = nextStartedService(CheckLoginStateIntentService.class);
        assertNotNull(started);
        // The removal alone has not logged out; the logout comes only from running the service.
        assertTrue(manager.getLoginService().isLoggedIn());
        Robolectric.buildService(CheckLoginStateIntentService.class, started).create().startCommand(0, 1);
        // The logout finishes asynchronously, so the test waits for isLoggedIn to turn false.
        idleUntil(() -> !manager.getLoginService().isLoggedIn());
    }
}
