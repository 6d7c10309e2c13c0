/*
 * Tests the account service from LoginManager and the access checker from AuthenticatorUtils, both
 * routed to authenticators bound in set-up. Blocking calls run through offMain. The tests assert
 * what lands in SharedPreferences and AccountManager user data, and which callers and threads are
 * refused.
 */
package jp.co.valvilio.sdtd.user.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.authenticator.AccessChecker;
import jp.co.valvilio.sdtd.user.authenticator.AccessException;
import jp.co.valvilio.sdtd.user.authenticator.AuthenticatorUtils;

import static jp.co.valvilio.sdtd.user.UserTestSupport.newLoginManager;
import static jp.co.valvilio.sdtd.user.UserTestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * J11: the account store reached through LoginManager.getAccountService(), routed to the
 * federated AccountManager authenticator that the manifest declares, and the whitelist that
 * decides which callers may read the accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class AccountStoreTest {

    private AccountService accounts;

    @Before
    public void setUp() throws Exception {
        // A fresh manager per test also rebinds the authenticators that the account calls are
        // routed to.
        accounts = newLoginManager().getAccountService();
    }

    @Test
    public void login_isLoggedIn_remove_keepPasswordEncrypted() throws Exception {
        offMain(() -> { accounts.login("taro", "pass1234"); return null; });

        assertTrue(offMain(() -> accounts.hasAccount("taro")));
        assertEquals("pass1234", offMain(() -> accounts.getPassword("taro")));
        Context app = RuntimeEnvironment.getApplication();
        String stored = app.getSharedPreferences("jp.co.valvilio.sdtd.user.authenticator_federated",
                Context.MODE_PRIVATE).getString("taro.password", null);
        assertNotNull(stored);
        assertNotEquals("pass1234", stored);
        Account account = new Account("taro", app.getString(R.string.authenticator__federated_account_type));
        // The account's type comes from a string resource, and an encryptionKey user-data entry
        // exists for it.
        assertNotNull(AccountManager.get(app).getUserData(account, "encryptionKey"));

        offMain(() -> { accounts.removeAccount("taro"); return null; });
        assertFalse(offMain(() -> accounts.hasAccount("taro")));
    }

    @Test
    public void whitelist_fromServer_admitsListedCallersOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AccessChecker checker = AuthenticatorUtils.createAccessChecker(app);

        // The app's own package is admitted; an unlisted package throws AccessException.
        offMain(() -> { checker.checkAccess(app.getPackageName()); return null; });
        try {
            offMain(() -> { checker.checkAccess("com.example.other"); return null; });
            fail();
        } catch (AccessException expected) {
        }
        // After the check, the stored list holds exactly the app's package name.
        assertEquals(app.getPackageName(), app.getSharedPreferences("jp.co.valvilio.sdtd.user.app_whitelist",
                Context.MODE_PRIVATE).getString("appList", null));
    }

    @Test
    public void unknownAccount_andMainThread_areRefused() throws Exception {
        try {
            // Logging in an account that does not exist, with no password, throws
            // NotLoggedInException.
            offMain(() -> { accounts.login("nobody", null); return null; });
            fail();
        } catch (NotLoggedInException expected) {
        }
        try {
            // Asking for a field of an unknown account throws AccountNotFoundException.
            offMain(() -> accounts.getAccount("nobody", Collections.singleton("_firstName")));
            fail();
        } catch (AccountNotFoundException expected) {
        }
        try {
            // Called directly on the test's main thread, the blocking call throws
            // BlockingOperationOnMainThreadException, which is why the other calls go through
            // offMain.
            accounts.hasAccount("taro");
            fail();
        } catch (BlockingOperationOnMainThreadException expected) {
        }
    }
}
