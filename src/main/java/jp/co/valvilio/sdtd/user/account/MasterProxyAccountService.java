/*
 * Implements AccountService by sending each operation to the authenticator of the master account
 * type through AccountManager.getAuthToken, with the operation name used as the token type.
 * callAuthenticator wraps the request bundle under "requestData" together with the package name
 * and a fixed caller version, and returns the reply's "responseData" bundle. Each public method
 * only builds that request and reads its answer keys. Apart from context, AccountManager and the
 * account type, no state is held, and no method here is synchronized.
 */
package jp.co.valvilio.sdtd.user.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;
import jp.co.valvilio.sdtd.user.LoginUtils;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.UserLog;

/**
 * Implementation of {@link AccountService} which forwards every operation
 * to the master account authenticator via {@link AccountManager#getAuthToken}.
 */
class MasterProxyAccountService implements AccountService {

    final Context context;
    final AccountManager accountManager;
    /**
     * Read once from a resource; every Account built here, including the one in the settings
     * intent, uses this type.
     */
    final String masterAccountType;

    public MasterProxyAccountService(Context context) {
        this(context, AccountManager.get(context));
    }

    private MasterProxyAccountService(Context context, AccountManager accountManager) {
        this.context = context;
        this.accountManager = accountManager;
        this.masterAccountType = context.getString(R.string.user__master_account_type);
    }

    @Override
    public final void login(String userId, String password) throws AuthException, BlockingOperationOnMainThreadException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, ".login() '%s', password=%s",  userId, password != null ? "yes" : "no"));
            Account account = toAccount(userId);

            Bundle request = new Bundle();
            request.putString("password", password);

            callAuthenticator("login", account, request);
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final void logout(String userId) throws AuthException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, ".logout() '%s'", userId));
            Account account = toAccount(userId);
            // A null request is replaced by an empty bundle inside callAuthenticator.
            callAuthenticator("logout", account, null);
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final boolean hasAccount(String userId) throws AuthException, BlockingOperationOnMainThreadException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, ".isLoggedIn() '%s'", userId));
            Account account = toAccount(userId);
            Bundle response = callAuthenticator("isLoggedIn", account, null);
            // Answers false if the reply lacks "booleanResult".
            return response.getBoolean("booleanResult", false);
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final void removeAccount(String userId) throws AuthException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, ".removeAccount() '%s'", userId));
            Account account = toAccount(userId);
            callAuthenticator("removeAccount", account, null);
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final String getPassword(String userId) throws AuthException, BlockingOperationOnMainThreadException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, "getPassword() '%s'", userId));
            Account account = toAccount(userId);
            Bundle response = callAuthenticator("getPassword", account, null);
            // Null when the reply holds no "password" entry.
            return response.getString("password");
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final AccountInfo getAccount(String userId, Set<String> fields)
            throws AuthException, BlockingOperationOnMainThreadException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, ".getInfo() '%s', fields=%s", userId, fields));
            Account account = toAccount(userId);
            // Only the field names matter, so each is sent with a null value.
            Bundle request = AccountBundles.keysToBundle(fields);
            Bundle response = callAuthenticator("getInfo", account, request);
            // The userId passed in, not one from the reply, becomes the AccountInfo's id.
            return toAccountInfo(userId, response);
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public void setInfo(String userId, Map<String, String> values)
            throws AuthException, BlockingOperationOnMainThreadException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, ".setInfo() '%s', values=%s", userId, values));
            Account account = toAccount(userId);
            // Values are sent as string entries with no field-name validation on this side.
            Bundle request = AccountBundles.mapToBundle(values);
            callAuthenticator("setInfo", account, request);
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final List<AccountInfo> getAccounts(Set<String> fields)
            throws AuthException {

        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, ".getAccounts(), fields=%s", String.valueOf(fields)));

            // A null set is replaced by an empty one, so keysToBundle always gets a collection.
            if (fields == null) {
                fields = new HashSet<String>();
            }
            // getAuthToken needs an account, so a fixed name, "dummy", is sent; the reply lists
            // every user the authenticator reports.
            Account account = toAccount("dummy");
            Bundle request = AccountBundles.keysToBundle(fields);
            Bundle response = callAuthenticator("getAccounts", account, request);
            List<AccountInfo> accounts = new ArrayList<AccountInfo>();
            // The reply lists user ids under "__userid_list" and keeps each user's data in a
            // sub-bundle keyed by that id.
            ArrayList<String> userList = response.getStringArrayList("__userid_list");
            for(String user : userList) {
                UserLog.log("AccountServiceMasterProxy", String.format(Locale.ENGLISH, "read user '%s'", user));
                AccountInfo accountUser = toAccountInfo(user, response.getBundle(user));
                accounts.add(accountUser);
            }

            // Returned in the order of "__userid_list", without sorting.
            return accounts;
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final Intent getAccountSettingsIntent(String userId) {
        Intent intent = new Intent("android.settings.ACCOUNT_SYNC_SETTINGS");
        intent.putExtra("account", new Account(userId, masterAccountType));
        return intent;
    }

    // translate a bundle into an AccountInfo object
    private static AccountInfo toAccountInfo(String userId, Bundle userBundle) {
        // A missing timestamp reads as 0 through getLong's default.
        Map<String, String> values = AccountBundles.bundleToMap(userBundle.getBundle("values"));
        long lastModificationTimestamp = userBundle.getLong("lastModificationTimestamp");
        return new AccountInfo(userId, values, lastModificationTimestamp);
    }

    private Account toAccount(String userId) {
        return new Account(userId, masterAccountType);
    }

    /**
     * The operation name travels as the token type and the request as "requestData". The result is
     * the reply's "responseData" bundle.
     */
    private Bundle callAuthenticator(String authTokenType, Account account, Bundle request) throws AuthException {

        if (request == null) {
            request = new Bundle();
        }

        Bundle params = new Bundle();
        params.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, context.getPackageName());
        params.putString("caller_version", "4.0.2");
        // The request is nested rather than merged, so its keys cannot clash with the package name
        // or caller version entries.
        params.putBundle("requestData", request);

        final String packageName = context.getPackageName();
        Bundle response;
        try {
            UserLog.log("AccountServiceMasterProxy", "AM-Request: .getAuthToken() client=%s:v%s, account=%s, requestType=%s, params=%s", packageName, "4.0.2", account, authTokenType, AccountBundles.maskCredentials(params));
            response = accountManager.getAuthToken(account, authTokenType, params, null, null, null).getResult();
            UserLog.log("AccountServiceMasterProxy", "AM-Response: %s", AccountBundles.maskCredentials(response));
            AccountUtils.checkResponseBundle(response);

            // A reply without "authenticatorVersion" is taken as a cached token. That token is
            // invalidated and the request is sent once more. The second reply is not checked for
            // the key, so there is at most one retry.
            if (!response.containsKey("authenticatorVersion")) {
                // we got a cached token
                UserLog.log("AccountServiceMasterProxy", "Got cached token (API level < 11) -> invalidate auth token and retry request");
                String authToken = response.getString(AccountManager.KEY_AUTHTOKEN);
                // Invalidating removes the cached token, so the repeated request reaches the
                // authenticator instead of the cache.
                accountManager.invalidateAuthToken(masterAccountType, authToken);

                UserLog.log("AccountServiceMasterProxy", "AM-Request: .getAuthToken() client=%s:v%s, account=%s, requestType=%s, params=%s", packageName, "4.0.2", account, authTokenType, AccountBundles.maskCredentials(params));
                response = accountManager.getAuthToken(account, authTokenType, params, null, null, null).getResult();
                UserLog.log("AccountServiceMasterProxy", "AM-Response: %s", AccountBundles.maskCredentials(response));
                AccountUtils.checkResponseBundle(response);
            }
            return response.getBundle("responseData");
        } catch(Exception e) {
            UserLog.log("AccountServiceMasterProxy", "AM-Error: %s", e.toString());
            // Any failure, including from checkResponseBundle, is translated here. The
            // AssertionError after it leaves no path that falls through.
            AccountUtils.translateError(e);
            throw new AssertionError();
        }
    }
}
