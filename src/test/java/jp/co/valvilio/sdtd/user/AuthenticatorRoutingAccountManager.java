/*
 * Routes account operations from Robolectric's AccountManager to authenticator services bound
 * inside the test process. bindAuthenticators fills a static map from account type to
 * authenticator binder, and every routed call looks its authenticator up there, so binding must
 * come before any call. Each routed method wraps a single authenticator call in a Call. Call.on
 * returns a Future that does nothing until getResult, then runs the call on the calling thread and
 * turns the first reply into a Bundle or an AuthenticatorException. removeAccount chains two
 * steps: it asks whether removal is allowed, then removes the account through the superclass's own
 * storage.
 */
package jp.co.valvilio.sdtd.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test stand-in for the system's account manager service: Robolectric's AccountManager answers
 * addAccount/getAuthToken itself, while on a device these calls reach the authenticator that the
 * app declares in its manifest. This shadow binds that authenticator service (action
 * android.accounts.AccountAuthenticator, its account-authenticator XML) and forwards the calls
 * to it, adding the caller's package and uid as the system does. Error replies become
 * AuthenticatorException, as AccountManager makes them.
 */
@Implements(AccountManager.class)
public class AuthenticatorRoutingAccountManager extends ShadowAccountManager {

    /**
     * Namespace of the android: attributes read from the authenticator XML.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Keyed by the accountType declared in each authenticator's XML. The map is static, so it
     * outlives a single test; bindAuthenticators clears it first.
     */
    private static final Map<String, IAccountAuthenticator> authenticators = new HashMap<>();

    /**
     * Binds the authenticators of the test's application; called on the main thread by each
     * test's set-up, since services are created there.
     */
    public static void bindAuthenticators() throws Exception {
        // Clearing drops binders bound for an earlier test's application, which would otherwise
        // answer for this one.
        authenticators.clear();
        Context app = RuntimeEnvironment.getApplication();
        // the system calls the authenticator as itself, which holds ACCOUNT_MANAGER
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        PackageManager pm = app.getPackageManager();
        // Only services of the app's own package are bound.
        Intent intent = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
        for (ResolveInfo info : pm.queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            // The service's meta-data holds the resource id of its account-authenticator XML.
            int xml = info.serviceInfo.metaData.getInt("android.accounts.AccountAuthenticator");
            XmlResourceParser parser = app.getResources().getXml(xml);
            // Skips to the first start tag, the root element that carries the accountType
            // attribute.
            while (parser.next() != XmlResourceParser.START_TAG) { }
            // accountType may be a resource reference or a literal. A reference gives a non-zero
            // id that is resolved through getString; otherwise the default 0 sends the code to the
            // raw attribute text.
            int typeRes = parser.getAttributeResourceValue(ANDROID_NS, "accountType", 0);
            String type = typeRes != 0 ? app.getString(typeRes) : parser.getAttributeValue(ANDROID_NS, "accountType");
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
            // create() runs the service's onCreate before onBind. asInterface on a binder from the
            // same process gives back the local stub, so authenticator calls run directly on the
            // calling thread.
            Service service = Robolectric.buildService(cls, intent).create().get();
            authenticators.put(type, IAccountAuthenticator.Stub.asInterface(service.onBind(intent)));
        }
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(final String accountType, final String authTokenType,
            final String[] requiredFeatures, final Bundle options, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        // The activity, callback and handler are not used; results reach the caller only through
        // getResult on the returned future.
        return new Call() {
            @Override
            void start(IAccountAuthenticator a, IAccountAuthenticatorResponse r) throws Exception {
                a.addAccount(r, accountType, authTokenType, requiredFeatures, withCaller(options));
            }
        }.on(accountType);
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(final Account account, final String authTokenType,
            final Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return new Call() {
            @Override
            void start(IAccountAuthenticator a, IAccountAuthenticatorResponse r) throws Exception {
                a.getAuthToken(r, account, authTokenType, withCaller(options));
            }
        }.on(account.type);
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
        // Delegates to the Activity overload; the cast selects it, and notifyAuthFailure is
        // dropped.
        return getAuthToken(account, authTokenType, options, (Activity) null, callback, handler);
    }

    @Implementation
    protected AccountManagerFuture<Bundle> updateCredentials(final Account account, final String authTokenType,
            final Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return new Call() {
            @Override
            void start(IAccountAuthenticator a, IAccountAuthenticatorResponse r) throws Exception {
                a.updateCredentials(r, account, authTokenType, withCaller(options));
            }
        }.on(account.type);
    }

    @Implementation
    protected AccountManagerFuture<Boolean> removeAccount(final Account account,
            AccountManagerCallback<Boolean> callback, Handler handler) {
        // Nothing is sent yet; the removal check runs only when the returned future's getResult
        // calls allowed.getResult.
        final AccountManagerFuture<Bundle> allowed = new Call() {
            @Override
            void start(IAccountAuthenticator a, IAccountAuthenticatorResponse r) throws Exception {
                a.getAccountRemovalAllowed(r, account);
            }
        }.on(account.type);
        return new Future<Boolean>() {
            @Override
            Boolean compute() throws Exception {
                // Errors from the check propagate out of getResult. A reply bundle without the
                // boolean key reads false.
                boolean ok = allowed.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
                // Short-circuit: removeAccountExplicitly is not overridden here, so it reaches the
                // superclass's account store, and only after the authenticator allowed removal.
                return ok && AccountManager.get(RuntimeEnvironment.getApplication()).removeAccountExplicitly(account);
            }
        };
    }

    /**
     * The options are copied, so the caller's bundle is not changed, and null becomes an empty
     * bundle. Package, uid and pid are the test process's own, which is also the app's.
     */
    private static Bundle withCaller(Bundle options) {
        Bundle b = options == null ? new Bundle() : new Bundle(options);
        b.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, RuntimeEnvironment.getApplication().getPackageName());
        b.putInt(AccountManager.KEY_CALLER_UID, Process.myUid());
        b.putInt(AccountManager.KEY_CALLER_PID, Process.myPid());
        return b;
    }

    /**
     * Reads can come from any thread that calls getResult, for example the background thread of a
     * blocking call.
     */
    private static synchronized IAccountAuthenticator authenticator(String accountType) {
        return authenticators.get(accountType);
    }

    /** Result computed on the caller's thread when it asks for it, as a blocking call does. */
    abstract static class Future<T> implements AccountManagerFuture<T> {
        /**
         * Runs again on every getResult, so asking twice repeats the authenticator call.
         */
        abstract T compute() throws Exception;

        @Override
        public T getResult() throws android.accounts.OperationCanceledException, java.io.IOException, AuthenticatorException {
            try {
                return compute();
            } catch (AuthenticatorException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new AuthenticatorException(e);
            }
        }

        @Override
        public T getResult(long timeout, TimeUnit unit) throws android.accounts.OperationCanceledException, java.io.IOException, AuthenticatorException {
            // The timeout is ignored; this blocks as long as the call itself.
            return getResult();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Cancelling is refused, and isDone reports true even before getResult, because all
            // work happens inside getResult.
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }
    }

    /** One call to an authenticator; its first reply is the result. */
    abstract static class Call {
        /**
         * Must make the authenticator call that answers through r.
         */
        abstract void start(IAccountAuthenticator a, IAccountAuthenticatorResponse r) throws Exception;

        AccountManagerFuture<Bundle> on(final String accountType) {
            return new Future<Bundle>() {
                @Override
                Bundle compute() throws Exception {
                    IAccountAuthenticator a = authenticator(accountType);
                    if (a == null) {
                        throw new AuthenticatorException("no authenticator for " + accountType);
                    }
                    // One-element arrays let the anonymous response write results that the
                    // enclosing method reads after start returns. Only a reply given before start
                    // returns is seen; otherwise the result is null.
                    final Bundle[] result = new Bundle[1];
                    final String[] error = new String[1];
                    start(a, new IAccountAuthenticatorResponse.Stub() {
                        @Override
                        public void onResult(Bundle value) {
                            // Only the first reply counts; later results or errors are dropped.
                            if (result[0] == null && error[0] == null) result[0] = value;
                        }

                        @Override
                        public void onRequestContinued() {
                        }

                        @Override
                        public void onError(int code, String message) {
                            if (result[0] == null && error[0] == null) error[0] = message;
                        }
                    });
                    // An authenticator can report failure inside a result bundle. A positive
                    // KEY_ERROR_CODE turns its message into the error; the default -1 means the
                    // key is absent. For example, code 1 with message "x" throws
                    // AuthenticatorException("x"), while a positive code with no message returns
                    // the bundle.
                    if (result[0] != null && result[0].getInt(AccountManager.KEY_ERROR_CODE, -1) > 0) {
                        error[0] = result[0].getString(AccountManager.KEY_ERROR_MESSAGE);
                    }
                    if (error[0] != null) {
                        throw new AuthenticatorException(error[0]);
                    }
                    return result[0];
                }
            };
        }
    }
}
