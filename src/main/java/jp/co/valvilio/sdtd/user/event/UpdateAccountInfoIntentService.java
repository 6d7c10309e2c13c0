/*
 * When a user is logged in, fetches that user's first and last name through the member information
 * service and stores them on the user's account entry, keyed by the account configuration's name
 * suffixes. It runs on the IntentService worker thread, which matters because the name lookup
 * blocks on network requests. Failures are logged and dropped, and the account keeps its previous
 * values.
 */
package jp.co.valvilio.sdtd.user.event;

import android.app.IntentService;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.UserLog;
import jp.co.valvilio.sdtd.user.account.AccountConfig;
import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;
import jp.co.valvilio.sdtd.user.member.NameInfo;

public class UpdateAccountInfoIntentService extends IntentService {
    final LoginService loginService = LoginManager.instance.getLoginService();
    final AccountService accountService = LoginManager.instance.getAccountService();
    /**
     * All three services come from the shared LoginManager instance at construction time.
     */
    final MemberInformationService memberInformationService = LoginManager.instance.getMemberInformationService();

    public UpdateAccountInfoIntentService() {
        super("UpdateAccountInfoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (loginService.isLoggedIn()) {
            UserLog.beginBlock();
            try {
                UserLog.log("UpdateAccountInfoIntentService", "load user profile info and store to account");
                NameInfo nameInfo = memberInformationService.getNameInfo();

                // Only the two name keys are written, for the user id the login service reports at
                // the moment of the call.
                Map<String, String> info = new HashMap<>();
                info.put(AccountConfig.firstNameSuffix, nameInfo.getFirstName());
                info.put(AccountConfig.lastNameSuffix, nameInfo.getLastName());

                accountService.setInfo(loginService.getUserId(), info);
            } catch (Exception error) {
                UserLog.logError("UpdateAccountInfoIntentService", "failed to update username", error);
            }
            UserLog.endBlock();
        }
    }
}
