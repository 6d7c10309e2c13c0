/*
 * Builds the login SDK's services once per process and wires them together. One Volley queue is
 * shared by the login and member-information services. The account service stores credentials, and
 * the login service built on it is passed to both the member-information and fingerprint services.
 * The manager also listens for account changes on the device and starts a login-state check each
 * time. Callers must call initialize before reading instance, which stays null until then.
 */
package jp.co.valvilio.sdtd.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.account.AccountUtils;
import jp.co.valvilio.sdtd.user.event.CheckLoginStateIntentService;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintUtils;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;
import jp.co.valvilio.sdtd.user.member.MemberUtils;

/**
 * Entry point of the login SDK: the login session, the shared account store, the member
 * information and the fingerprint login, all on one request queue.
 * <p>
 * Created once with {@link #initialize(Context)}, then reached through {@link #instance}.
 * The sign-in client and the member-information host come from the resources
 * <tt>user__engine_client_id</tt>, <tt>user__engine_client_secret</tt> and
 * <tt>user__member_information_domain</tt>.
 */
public class LoginManager {

  public static LoginManager instance;

  final RequestQueue requestQueue;
  final AccountService accountService;
  final LoginService loginService;
  final MemberInformationService memberInformationService;
  final FingerprintService fingerprintService;

  /**
   * Creates the manager on the first call and sets {@link #instance}.
   */
  public static synchronized LoginManager initialize(Context context) {
    // Only the first call creates the manager; later calls return it and ignore their context.
    if (instance == null) {
      // The application context outlives any activity passed in, which suits an object kept for
      // the whole process.
      instance = new LoginManager(context.getApplicationContext());
    }
    return instance;
  }

  private LoginManager(final Context context) {
    requestQueue = Volley.newRequestQueue(context);
    // Created before the login service, which stores and reads credentials through it.
    accountService = AccountUtils.createAccountService(context);

    EngineClient.Builder engine = EngineClient.newBuilder();
    engine.clientId = context.getString(R.string.user__engine_client_id);
    engine.clientSecret = context.getString(R.string.user__engine_client_secret);
    // Must exist before the member-information and fingerprint services, since both take it.
    loginService = new LoginServiceImpl(context, requestQueue, engine.build(),
        new SharedPrefsLoginState(context), accountService);

    memberInformationService = MemberUtils.createService(context, requestQueue, loginService,
        context.getString(R.string.user__member_information_domain));
    fingerprintService = FingerprintUtils.createService(context, loginService);

    // account-change event: check that the logged-in user's account is still there
    AccountManager.get(context).addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
      @Override
      public void onAccountsUpdated(Account[] accounts) {
        context.startService(new Intent(context, CheckLoginStateIntentService.class));
      }
    }, null, false);
  }

  public LoginService getLoginService() {
    return loginService;
  }

  public AccountService getAccountService() {
    return accountService;
  }

  public MemberInformationService getMemberInformationService() {
    return memberInformationService;
  }

  public FingerprintService getFingerprintService() {
    return fingerprintService;
  }

}
