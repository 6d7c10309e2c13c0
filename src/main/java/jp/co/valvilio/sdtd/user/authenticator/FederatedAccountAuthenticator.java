/*
 * Account authenticator for the one account type read from resources. addAccount either stores the
 * credentials it is given or returns an intent for the login activity. getAuthToken checks the
 * account, the token type and the caller, then returns a random token, optionally with the
 * decrypted password and the requested user fields. A password is encrypted with a per-account key
 * kept in the account's "encryptionKey" user data. The ciphertext goes into private
 * SharedPreferences under "<name>.password", and user fields are stored as account user data with
 * a "user__" prefix. Every failure is turned into an error bundle instead of being thrown.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class FederatedAccountAuthenticator extends AbstractAccountAuthenticator {

   final AccountManager accountManager;
   /**
    * Holds only encrypted passwords. The key that decrypts them lives apart, in AccountManager
    * user data.
    */
   final SharedPreferences federatedPrefs;
   final String packageName;
   final String version;
   final String accountType;
   final Context context;

   /**
    * Overwritten from the "debug" option at the start of each request, so it reflects the latest
    * call.
    */
   boolean debug = false;

   final Encryptor encryptor;
   /**
    * Consulted in getAuthToken only after callerPackage has confirmed the package belongs to the
    * calling uid.
    */
   final AccessChecker accessChecker;

   private FederatedAccountAuthenticator(Context c, AccountManager m, Encryptor e, AccessChecker a) {
      super(c);
      context = c;
      accountManager = m;
      encryptor = e;
      accountType = c.getString(R.string.authenticator__federated_account_type);
      packageName = c.getPackageName();
      version = "4.0.2";
      federatedPrefs = c.getSharedPreferences("jp.co.valvilio.sdtd.user.authenticator_federated",
            Context.MODE_PRIVATE);
      accessChecker = a;
   }

   /**
    * Takes the encryptor and access checker defaults from AuthenticatorUtils. The private
    * constructor accepts them directly.
    */
   public FederatedAccountAuthenticator(Context c) {
      this(c, AccountManager.get(c), AuthenticatorUtils.getDefaultEncryptor(), AuthenticatorUtils
            .createAccessChecker(c));
   }

   @Override
   public Bundle addAccount(AccountAuthenticatorResponse response, String _accountType,
         String tokenType, String[] features, Bundle options) throws NetworkErrorException {
      Bundle result;
      try {
         checkAccountType(_accountType);

         // A null options bundle acts like an empty one, which has no username and so leads to the
         // login activity branch.
         if (options == null) options = new Bundle();

         debug = options.getBoolean("debug", false);
         String username = options.getString("authAccount");
         String pw = options.getString("password");
         Map<String, String> properties = AuthenticatorUtils
               .bundleToMap(options.getBundle("userFields"));
         if (debug) {
            String.format("%s.addAccount(), username=%s, password=%s [%s:v%s]", "AuthenticatorFederated",
                  username, !TextUtils.isEmpty(pw) ? "provided" : "not-set", packageName, version);
         }

         // A username means the credentials are stored at once. The password may be null, in which
         // case storeCredentials leaves any stored password alone and saves only the fields.
         if (username != null ) {
            // already logged in
            Account a = new Account(username, accountType);
            storeCredentials(a, pw, properties);
            result = createResultBundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, a.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, a.type);
         } else {
            // not logged in
            if (debug) String.format(" > no username provided, start login activity");
            Intent intent = AuthenticatorFederatedActivity.createIntent(context,
                  _accountType, response);
            result = createResultBundle();
            // AccountManager starts the activity found under KEY_INTENT, so no account is created
            // on this path.
            result.putParcelable(AccountManager.KEY_INTENT, intent);
         }
      } catch (Exception e) {
         if (debug) String.format(" > error: " + e.getMessage());
         // Any exception, including a wrong account type, ends up as an error bundle that is
         // returned rather than thrown.
         result = createErrorBundle(e);
      }
      return result;
   }

   /**
    * The checks run in this order: account type, account present, token type "password", then
    * caller package and access checker, before any stored data is read.
    */
   @Override
   public synchronized Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
         String tokenType, Bundle options) throws NetworkErrorException {
      Bundle result;
      try {
         checkAccountType(account.type);
         checkAccountExists(account.name);
         checkTokenType(tokenType);

         if (options == null) options = new Bundle();
         debug = options.getBoolean("debug", false);
         String who = callerPackage(options);
         // After checkTokenType has passed, tokenType can only be "password", so includePw is
         // always true here.
         boolean includePw = "password".equals(tokenType);
         String[] requestFields = options.getStringArray("requestUserFields");

         if (debug) {
            String.format(
                  "%s.getAuthToken(), who=%s, account=%s, type=%s, fields=%s [%s:v%s]",
                  "AuthenticatorFederated", who, account.name, tokenType,
                  Arrays.toString(requestFields), packageName, version);
         }

         if (debug) String.format(" > check access '%s'", who);
         accessChecker.checkAccess(who);

         result = createResultBundle();
         result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
         result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
         // A fresh random UUID on every call. It is not stored anywhere in this class.
         result.putString(AccountManager.KEY_AUTHTOKEN, UUID.randomUUID().toString());

         if (includePw) {
            String encryptedPw = federatedPrefs.getString(account.name + ".password", null);
            String pw = null;
            if (encryptedPw != null) {
               String key = accountManager.getUserData(account, "encryptionKey");
               if (key != null) pw = encryptor.decrypt(encryptedPw, key);
            }
            // The password stays null when no ciphertext or no key is stored, and it is still put
            // into the bundle.
            result.putString(AccountManager.KEY_PASSWORD, pw);
         }

         // Fields are added only when "requestUserFields" is given. A field that was never stored
         // maps to whatever getUserData returns for it.
         if (requestFields != null) {
            result.putBundle("userFields",
                  AuthenticatorUtils.mapToBundle(readUserFields(account, requestFields)));
         }
         // A success is delivered through response.onResult and also returned. On the error path
         // the bundle is only returned.
         response.onResult(result);
      } catch (Exception e) {
         if (debug) String.format(" > error: " + e.getMessage());
         result = createErrorBundle(e);
      }
      return result;
   }

   @Override
   public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
         throws NetworkErrorException {
      return null;
   }

   @Override
   public String getAuthTokenLabel(String tokenType) {
      return context.getString(R.string.authenticator__token_label);
   }

   @Override
   public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
         String tokenType, Bundle options) throws NetworkErrorException {
      Bundle result;
      try {
         // Uses the same checks as getAuthToken, so the account must already exist and the token
         // type must be "password". There is no caller package check here.
         checkAccountType(account.type);
         checkAccountExists(account.name);
         checkTokenType(tokenType);

         if (options == null) options = new Bundle();
         debug = options.getBoolean("debug", false);
         String pw = options.getString("password");
         Map<String, String> fields = AuthenticatorUtils.bundleToMap(options
               .getBundle("userFields"));

         if (debug) {
            String.format("%s.updateCredentials(), username=%s, password=%s, fields=%s [%s:v%s]",
                  "AuthenticatorFederated", account.name, pw != null ? "yes" : "no", fields,
                  packageName, version);
         }

         // A null password keeps the stored password. Each field given overwrites its user data
         // entry.
         storeCredentials(account, pw, fields);

         result = createResultBundle();
         result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
         result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);

      } catch (Exception e) {
         if (debug) String.format(" > error: " + e.getMessage());
         result = createErrorBundle(e);
      }
      return result;
   }

   @Override
   public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
         throws NetworkErrorException {
      return null;
   }

   @Override
   public Bundle editProperties(AccountAuthenticatorResponse response, String _accountType) {
      return null;
   }

   /**
    * Adds the account if it is missing, encrypts and saves a non-null password, then writes each
    * property. A wrong account type throws before anything is changed.
    */
   final void storeCredentials(Account account, String pw, Map<String, String> properties)
         throws EncryptionException {
      checkAccountType(account.type);
      boolean isNewAccount = findAccount(account.name) == null;
      if (isNewAccount) {
         if (debug) String.format(" > add account '%s'", account.name);
         // The account is created with no AccountManager password, because the password is kept
         // only in encrypted form in federatedPrefs.
         accountManager.addAccountExplicitly(account, null, null);
      }

      // set password
      if (pw != null) {
         if (debug) String.format(" > set password");
         String key = accountManager.getUserData(account, "encryptionKey");
         // The key is created only once per account and reused for every later password. The
         // stored ciphertext therefore always matches the key in user data.
         if (key == null) {
            key = encryptor.getKey();
            accountManager.setUserData(account, "encryptionKey", key);
         }
         pw = encryptor.encrypt(pw, key);
         // commit writes synchronously, so a getAuthToken that follows sees the new ciphertext.
         federatedPrefs.edit().putString(account.name + ".password", pw).commit();
      }

      for (Map.Entry<String, String> e : properties.entrySet()) {
         if (debug) String.format(" > set property: %s=%s", e.getKey(), e.getValue());
         // The prefix keeps user fields apart from "encryptionKey". For example, field "email" is
         // stored as "user__email".
         accountManager.setUserData(account, userDataKey(e.getKey()), e.getValue());
      }
   }

   private Account findAccount(String accountName) {
      // Scans every account of this type and matches the name exactly, case included.
      Account[] accounts = accountManager.getAccountsByType(accountType);
      for (Account a : accounts) {
         if (a.name.equals(accountName)) return a;
      }
      return null;
   }

   private void checkAccountType(String _accountType) throws IllegalArgumentException {
      if (!accountType.equals(_accountType)) {
         throw new IllegalArgumentException("Unsupported account type '" + _accountType + "'");
      }
   }

   private void checkAccountExists(String accountName) throws IllegalArgumentException {
      Account a = findAccount(accountName);
      if (a == null) {
         throw new IllegalArgumentException("Account '" + accountName + "' not installed");
      }
   }

   private static void checkTokenType(String tokenType) throws UnsupportedOperationException {
      if (!"password".equals(tokenType)) {
         throw new UnsupportedOperationException("Unsupported token request '" + tokenType
               + "' not supported");
      }
   }

   /**
    * A null field list gives an empty map. Repeated field names collapse into one entry.
    */
   private Map<String, String> readUserFields(Account account, String[] fields) {
      Map<String, String> result;
      if (fields == null) {
         result = Collections.<String, String> emptyMap();
      } else {
         result = new HashMap<String, String>();
         for (String f : fields) {
            result.put(f, accountManager.getUserData(account, userDataKey(f)));
         }
      }
      return result;
   }

   private static String userDataKey(String key) {
      return "user__" + key;
   }

   // the package name must belong to the uid that the account manager reports for the caller
   private String callerPackage(Bundle options) throws AccessException {
      String who = options.getString(AccountManager.KEY_ANDROID_PACKAGE_NAME);
      // With no caller uid the value is -1, so packages stays null and access is denied. Otherwise
      // the claimed name must appear among the uid's packages.
      int uid = options.getInt(AccountManager.KEY_CALLER_UID, -1);
      String[] packages = uid >= 0 ? context.getPackageManager().getPackagesForUid(uid) : null;
      if (who == null || packages == null || !Arrays.asList(packages).contains(who)) {
         throw new AccessException("Application '" + who
               + "' not allowed to access account information.");
      }
      return who;
   }

   private Bundle createResultBundle() {
      Bundle b = new Bundle();
      // Tags every success bundle with this package and version so callers can tell which
      // authenticator answered.
      b.putString("authenticatorUid", packageName);
      b.putString("authenticatorVersion", version);
      return b;
   }

   private Bundle createErrorBundle(Exception e) {
      Bundle b = new Bundle();
      // The specific code depends on the exception type, and any other type, such as
      // EncryptionException, keeps 1300. AccountManager only ever sees
      // ERROR_CODE_REMOTE_EXCEPTION, and the specific code travels inside the message string.
      int errorCode = 1300;
      if (e instanceof IllegalArgumentException) {
         errorCode = 1304;
      } else if (e instanceof UnsupportedOperationException) {
         errorCode = 1302;
      } else if (e instanceof AccessException) {
         errorCode = 1301;
      }
      AuthenticatorError error = new AuthenticatorError(packageName, version, errorCode,
            e.getMessage());
      b.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
      b.putString(AccountManager.KEY_ERROR_MESSAGE, error.toString());
      return b;
   }

}
