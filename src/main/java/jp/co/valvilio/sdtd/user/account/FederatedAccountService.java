/*
 * Implements AccountService against Android's AccountManager for one account type read from a
 * resource string. Reads go through getAuthToken with the password token type; the reply carries
 * the stored "password" and a "userFields" bundle. Writes go through addAccount or
 * updateCredentials with a "userFields" bundle stamped with "_lastModificationTimestamp". Each
 * method that calls AccountManager first ensures it is off the main thread, runs inside a UserLog
 * begin/end block, and logs requests and replies with credentials masked. AccountManager failures
 * go to AccountUtils.translateError, and each catch ends in an AssertionError so no path continues
 * after it.
 */
package jp.co.valvilio.sdtd.user.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;
import jp.co.valvilio.sdtd.user.LoginUtils;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.UserLog;

/**
 * Implementation of {@link AccountService} which uses the Android {@link AccountManager} directly.
 * <p>
 * Modifying operations are synchronized.
 */
class FederatedAccountService implements AccountService {

    final Context context;
    final AccountManager accountManager;
    /**
     * Resolved once here; every Account this class builds uses this type.
     */
    final String federatedAccountType;
    /**
     * Used only in the request log lines.
     */
    final String packageName;

    /**
     * Obtains the AccountManager for the given context and delegates to the private constructor.
     */
    public FederatedAccountService(Context context) {
        this(context, AccountManager.get(context));
    }

    /**
     * Reads the account type resource and the package name once, so later calls do not repeat
     * these lookups.
     */
    private FederatedAccountService(Context context, AccountManager accountManager) {
        super();
        this.context = context;
        this.accountManager = accountManager;
        this.federatedAccountType = context.getString(R.string.authenticator__federated_account_type);
        this.packageName = context.getPackageName();
    }


    /**
     * Has four outcomes. An unknown account with no password fails. An unknown account with a
     * password is created. A known account with no password succeeds only if a password is already
     * stored. A known account with a password has its password replaced.
     */
    @Override
    public synchronized final void login(String userId, String password)
            throws AuthException, BlockingOperationOnMainThreadException {
        if (userId == null) {
            throw new NullPointerException("Userid must not be null");
        }
        // Runs before beginBlock so that a main-thread exception is thrown outside the try/finally
        // and leaves no unbalanced log block.
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();

        try {
            // Logs only whether a password was given, never its value.
            UserLog.log("AccountServiceFederated", ".login() '%s', password=%s", userId, password != null ? "yes" : "no");

            // lookup the account (by userid)
            Account account = findAccount(userId);

            // findAccount returns null when no account of the federated type has exactly this
            // name.
            if (account == null && password == null) {
                // a new account cannot be created without a password
                UserLog.logImportant("AccountServiceFederated", "unable to create new account without password");
                throw new NotLoggedInException("Password needed for new account");
            } else if (account == null) {
                // so the account is not existing yet in the device account database
                UserLog.log("AccountServiceFederated", "create new account");
                // The userId becomes the account name. The type is always the federated type.
                Account newAccount = new Account(userId, federatedAccountType);

                Bundle params = newRequestBundle();
                params.putString(AccountManager.KEY_ACCOUNT_NAME, newAccount.name);
                if (password != null) {
                    params.putString(AccountManager.KEY_PASSWORD, password);
                }

                Bundle userFields = new Bundle();
                // Stored as the decimal string of the current epoch milliseconds. fetchAccountInfo
                // later turns it back into a long through parseTimestamp.
                userFields.putString("_lastModificationTimestamp", String.valueOf(System.currentTimeMillis()));
                params.putBundle("userFields", userFields);

                UserLog.log("AccountServiceFederated", "AM-Request: .addAccount() client=%s:v%s, account=%s, tokenType=%s, params=%s", packageName, "4.0.2", newAccount, AccountManager.KEY_PASSWORD, AccountBundles.maskCredentials(params));
                try {
                    // No activity is passed, and getResult blocks until the authenticator answers,
                    // which is why the main-thread check came first.
                    Bundle response = accountManager.addAccount(federatedAccountType, AccountManager.KEY_PASSWORD, null, params, null, null, null).getResult();
                    UserLog.log("AccountServiceFederated", "AM-Response: %s", AccountBundles.maskCredentials(response));
                    AccountUtils.checkResponseBundle(response);
                } catch(Exception e) {
                    UserLog.log("AccountServiceFederated", "AM-Error: %s", e.toString());
                    AccountUtils.translateError(e);
                    throw new AssertionError();
                }
            } else if (password == null) {
                // the account exists in the device account database and
                // password is not specified:
                UserLog.log("AccountServiceFederated", "sso-login");

                // Null fields means only the timestamp is requested. The stored password is then
                // read from the reply.
                FederatedAccountInfo info = fetchAccountInfo(account, null);
                if (info.password == null) {
                    UserLog.logImportant("AccountServiceFederated", "no password stored in account -> unable to login");
                    throw new NotLoggedInException("No password stored in account");
                }
            } else {
                // the account exists in the device account database and
                // a password is specified.
                // so we must update the account before using it.
                UserLog.log("AccountServiceFederated", "update password");
                // Password given for an existing account: it is written through updateCredentials,
                // and the timestamp is stamped again with no other user fields.
                updateCredentials(account, password, null);
            }
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final void logout(String userId) {
        // logout is a no-op for federated accounts
        UserLog.beginBlock();
        UserLog.log("AccountServiceFederated", ".logout() '%s' -> noop", userId);
        UserLog.endBlock();
    }

    /**
     * Builds the Account directly instead of searching the account list. An unknown account
     * surfaces as AccountNotFoundException and is reported as false. Other AuthExceptions
     * propagate.
     */
    @Override
    public final boolean hasAccount(String userId) throws AuthException, BlockingOperationOnMainThreadException {
        if (userId == null) {
            throw new NullPointerException("Userid must not be null");
        }
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceFederated", ".isLoggedIn() '%s'", userId);
            Account account = new Account(userId, federatedAccountType);
            FederatedAccountInfo info = fetchAccountInfo(account, null);
            // An account that exists but stores no password answers false, the same as a missing
            // account.
            if (info.password == null) {
                // an account without a stored password is treated as not logged in
                UserLog.log("AccountServiceFederated", "password not set");
                return false;
            }
            return true;
        } catch(AccountNotFoundException e) {
            UserLog.log("AccountServiceFederated", "account not found");
            return false;
        } finally {
            UserLog.endBlock();
        }
    }

    /**
     * Blocks on the AccountManager future. A false result is turned into an AuthException, so a
     * normal return means the account was removed.
     */
    @Override
    public synchronized final void removeAccount(String userId) throws AuthException {
        if (userId == null) {
            throw new NullPointerException("Userid must not be null");
        }
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceFederated", ".removeAccount() '%s'", userId);
            Account account = new Account(userId, federatedAccountType);

            UserLog.log("AccountServiceFederated", "AM-Request: .removeAccount() client=%s:v%s, account=%s", packageName, "4.0.2", account);
            boolean removeAccountResult;
            try {
                removeAccountResult = accountManager.removeAccount(account, null, null).getResult();
                UserLog.log("AccountServiceFederated", "AM-Response: %s", Boolean.toString(removeAccountResult));
            } catch(Exception e) {
                UserLog.log("AccountServiceFederated", "AM-Error: %s", e.toString());
                AccountUtils.translateError(e);
                throw new AssertionError();
            }
            if (!removeAccountResult) {
                UserLog.logImportant("AccountServiceFederated", "Failed to delete account");
                throw new AuthException("Unable to delete account. Check implementation of AccountAuthenticator");
            }
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public synchronized final String getPassword(String userId) throws AuthException, BlockingOperationOnMainThreadException {
        if (userId == null) {
            throw new NullPointerException("Userid must not be null");
        }

        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceFederated", ".getPassword() '%s'", userId);
            Account account = new Account(userId, federatedAccountType);
            FederatedAccountInfo info = fetchAccountInfo(account, null);
            // May return null when the account exists but holds no password. This differs from
            // login, which throws in that case.
            return info.password;
        } finally {
            UserLog.endBlock();
        }
    }

    /**
     * Returns a FederatedAccountInfo whose values hold exactly the requested fields, with null for
     * any the authenticator did not return. An empty set gives an empty map, and the timestamp is
     * still read.
     */
    @Override
    public final AccountInfo getAccount(String userId, Set<String> fields)
            throws AuthException, BlockingOperationOnMainThreadException {

        if (userId == null || fields == null) {
            throw new NullPointerException("Userid and fields must not be null");
        }

        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceFederated", ".getInfo() '%s', fields=%s", userId, fields);
            return fetchAccountInfo(new Account(userId, federatedAccountType), fields);
        } finally {
            UserLog.endBlock();
        }
    }

    /**
     * Sends the values as user fields with no password, so the stored password is left unchanged.
     * toBundle validates each field name before any request is made.
     */
    @Override
    public void setInfo(String userId, Map<String, String> values)
            throws AuthException, BlockingOperationOnMainThreadException {

        if (userId == null || values == null) {
            throw new NullPointerException("Userid and fields must not be null");
        }

        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceFederated", ".setInfo() '%s', values=%s", userId, values);
            updateCredentials(new Account(userId, federatedAccountType), null, values);
        } finally {
            UserLog.endBlock();
        }
    }

    /**
     * Accepts a null fields set; fetchAccountInfo treats it as no fields, so each result then has
     * an empty values map. Each account costs one getAuthToken round trip.
     */
    @Override
    public final List<AccountInfo> getAccounts(Set<String> fields)
            throws AuthException {
        LoginUtils.checkNotMainThread();
        UserLog.beginBlock();
        try {
            UserLog.log("AccountServiceFederated", ".getAccounts(), fields=%s", fields);

            List<AccountInfo> result = new ArrayList<AccountInfo>();
            // GET_ACCOUNTS is checked first. A missing grant is reported as a dedicated exception
            // rather than as a possibly incomplete list.
            boolean permitted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
            if (!permitted) {
                // peeking a token reveals the missing "GET_ACCOUNTS" permission as SecurityException,
                // which is reported to the caller instead of an incomplete account list
                try {
                    // The account named here need not exist; only a SecurityException matters. If
                    // the call returns normally, the method goes on to list accounts.
                    accountManager.peekAuthToken(new Account("test", federatedAccountType), "token");
                } catch(SecurityException e) {
                    throw new AccountPermissionMissingException(android.Manifest.permission.GET_ACCOUNTS);
                } catch(Exception e) {
                    throw new AuthException("Unexpected Error", e);
                }
            }

            // Lists every account of the federated type on the device, and fetches each one's info
            // with the same field set.
            Account[] accounts = accountManager.getAccountsByType(federatedAccountType);
            List<Account> accountList = Arrays.asList(accounts);
            for(Account account : accountList) {
                AccountInfo info = fetchAccountInfo(account, fields);
                result.add(info);
            }
            // Sorts by AccountInfo's own ordering, so the order does not depend on the order
            // AccountManager lists accounts.
            Collections.sort(result);
            return result;
        } finally {
            UserLog.endBlock();
        }
    }

    @Override
    public final Intent getAccountSettingsIntent(String userId) {
        // Builds the intent without any AccountManager call, so it does not need the main-thread
        // check.
        Intent intent = new Intent("android.settings.ACCOUNT_SYNC_SETTINGS");
        intent.putExtra("account", new Account(userId, federatedAccountType));
        return intent;
    }

    /**
     * Shared by login and setInfo. A password, if given, goes under KEY_PASSWORD, and user fields
     * under "userFields".
     */
    private void updateCredentials(Account account, String password, Map<String, String> values) throws AuthException {
        Bundle params = newRequestBundle();

        if (password != null) {
            params.putString(AccountManager.KEY_PASSWORD, password);
        }

        // Any caller values are copied first. The timestamp is then put on top, so it overwrites a
        // same-named entry in values.
        Bundle userFields = values == null ? new Bundle() : toBundle(values);
        userFields.putString("_lastModificationTimestamp", String.valueOf(System.currentTimeMillis()));
        params.putBundle("userFields", userFields);

        // with 'password' = null only the user fields and the
        // lastModificationTimestamp are updated.

        UserLog.log("AccountServiceFederated", "AM-Request: .updateCredentials() client=%s:v%s, account=%s, tokenType=%s, params=%s", packageName, "4.0.2", account, AccountManager.KEY_PASSWORD, AccountBundles.maskCredentials(params));
        try {
            // Blocks like the other AccountManager calls. checkResponseBundle then inspects the
            // reply before it is accepted.
            Bundle response = accountManager.updateCredentials(account, AccountManager.KEY_PASSWORD, params, null, null, null).getResult();
            UserLog.log("AccountServiceFederated", "AM-Response: %s", AccountBundles.maskCredentials(response));
            AccountUtils.checkResponseBundle(response);
        } catch(Exception e) {
            UserLog.log("AccountServiceFederated", "AM-Error: %s", e.toString());
            AccountUtils.translateError(e);
            throw new AssertionError();
        }
    }
    /**
     * Reads one account through getAuthToken. The returned values cover only the caller's fields,
     * and the timestamp comes from a field that is always requested. For fields {"email"},
     * requestUserFields is "email" plus "_lastModificationTimestamp" in unspecified order, and
     * values become {"email": value-or-null}.
     */
    private FederatedAccountInfo fetchAccountInfo(Account account, Set<String> fields) throws AuthException {
        Bundle params = newRequestBundle();
        // Tells the authenticator which package is asking, in addition to the debug flag from
        // newRequestBundle.
        params.putString("androidPackageName", context.getPackageName());

        // the 'lastModificationTimestamp' property is always requested
        Set<String> requestFields = new HashSet<String>(fields != null ? fields : Collections.<String>emptySet());
        requestFields.add("_lastModificationTimestamp");
        params.putStringArray("requestUserFields", requestFields.toArray(new String[requestFields.size()]));

        Bundle response = requestAuthToken(account, AccountManager.KEY_PASSWORD, params);

        // May be null; login, hasAccount and getPassword each decide what a missing password
        // means.
        String password = response.getString("password");
        Bundle userFields = response.getBundle("userFields");
        if (userFields == null) {
            // the user fields are always expected,
            // because the 'lastModificationTimestamp' is always requested
            throw new AuthException("Invalid response of account authenticator. 'userFields' not set.");
        }
        // A missing or non-numeric timestamp becomes 0 rather than an error.
        long lastModified = parseTimestamp(userFields.getString("_lastModificationTimestamp"));
        // extractFields receives the caller's fields, not requestFields, so the timestamp appears
        // in values only if the caller asked for it.
        return new FederatedAccountInfo(account.name, password, extractFields(userFields, fields), lastModified);
    }

    /**
     * expectedTokenType appears only in the log line. The request itself uses
     * AccountManager.KEY_PASSWORD, which is also what its one caller passes.
     */
    private Bundle requestAuthToken(Account account, String expectedTokenType, Bundle params)
            throws AuthException {

        UserLog.log("AccountServiceFederated", "AM-Request: .getAuthToken() client=%s:v%s, account=%s, tokenType=%s, params=%s", packageName, "4.0.2", account, expectedTokenType, AccountBundles.maskCredentials(params));
        try {
            // The reply is returned only after checkResponseBundle accepts it. Any exception,
            // including one from that check, goes through translateError.
            Bundle response = accountManager.getAuthToken(account, AccountManager.KEY_PASSWORD, params, null, null, null).getResult();
            UserLog.log("AccountServiceFederated", "AM-Response: %s", AccountBundles.maskCredentials(response));
            AccountUtils.checkResponseBundle(response);
            return response;
        } catch(Exception e) {
            UserLog.log("AccountServiceFederated", "AM-Error: %s", e.toString());
            AccountUtils.translateError(e);
            throw new AssertionError();
        }
    }

    /**
     * Linear scan with exact, case-sensitive name matching; returns null when nothing matches.
     * Only login uses it, to tell a new account from an existing one.
     */
    private Account findAccount(String userId) {
        Account[] clientAccounts = accountManager.getAccountsByType(federatedAccountType);
        for(Account account : clientAccounts) {
            if (account.name.equals(userId)) {
                return account;
            }
        }
        return null;
    }
    /**
     * Every request bundle starts with the current UserLog.debug flag under "debug".
     */
    private static Bundle newRequestBundle() {
        Bundle result = new Bundle();
        result.putBoolean("debug", UserLog.debug);
        return result;
    }

    // translate map to bundle
    private static Bundle toBundle(Map<String, String> map) throws IllegalArgumentException {
        Bundle result = new Bundle();
        for(Map.Entry<String, String> entry : map.entrySet()) {
            String name = entry.getKey();
            AccountUtils.validateFieldName(name);
            result.putString(name, entry.getValue());
        }
        return result;
    }

    // get user property values
    // if an property cannot be found, null is used
    private static Map<String, String> extractFields(Bundle userFields, Set<String> fields) {
        Map<String, String> result;
        if (userFields == null || fields == null) {
            result = Collections.emptyMap();
        } else {
            result = new HashMap<String, String>();
            for(String fieldName : fields) {
                String value = userFields.getString(fieldName);
                result.put(fieldName, value);
            }
        }
        return result;
    }
    /**
     * Long.parseLong throws NumberFormatException for null as well as for bad text, so both give
     * 0: "12345" gives 12345, and "abc" or null gives 0.
     */
    private static long parseTimestamp(String currentTimeMillis) {
        try {
            return Long.parseLong(currentTimeMillis);
        } catch(NumberFormatException e) {}
        return 0L;
    }

    /**
     * Extends the {@link AccountInfo} implementation and adds a
     * password property.
     */
    static class FederatedAccountInfo extends AccountInfo {

        /**
         * Null when the authenticator returned no stored password for the account.
         */
        final String password;

        public FederatedAccountInfo(String userId, String password, Map<String, String> values, long lastModified) {
            super (userId, values, lastModified);
            this.password = password;
        }
    }
}
