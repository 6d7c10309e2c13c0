/*
 * Checks, on the IntentService worker thread, whether the user the login service reports as logged
 * in still has an entry in the account service, and logs that user out of the app if not. It does
 * nothing when no one is logged in.
 */
package jp.co.valvilio.sdtd.user.event;

import android.app.IntentService;
import android.content.Intent;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.UserLog;
import jp.co.valvilio.sdtd.user.account.AccountService;

public class CheckLoginStateIntentService extends IntentService {
    /**
     * Both services are read from the shared LoginManager instance when this object is created, so
     * that instance must already be set up.
     */
    final LoginService loginService = LoginManager.instance.getLoginService();
    final AccountService accountService = LoginManager.instance.getAccountService();

    public CheckLoginStateIntentService() {
        super("CheckLoginStateIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (loginService.isLoggedIn()) {
            final String userId = loginService.getUserId();

            UserLog.beginBlock();
            try {
                UserLog.log("CheckLoginStateIntentService", "account-change detected -> check if '%s' still logged in", userId);
                if (!accountService.hasAccount(userId)) {
                    UserLog.log("CheckLoginStateIntentService", "account-service logout detected -> force app logout");
                    loginService.logout();
                }
            } catch (Exception error) {
                // Any exception, including one from logout, is only logged, so a check that throws
                // leaves the user logged in.
                UserLog.logError("CheckLoginStateIntentService", "error while checking login state", error);
            } finally {
                // Closing the block in finally keeps the log's begin and end calls paired on every
                // path.
                UserLog.endBlock();
            }
        }
    }
}
