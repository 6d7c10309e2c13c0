/*
 * Static helpers that run login, logout and account listing on AsyncTasks and turn exceptions into
 * messages for the user. Each task stores any exception thrown in doInBackground in its own error
 * field. In onPostExecute, on the main thread, it then calls either the AuthCallback's onSuccess
 * or its onError, never both. handleError and getErrorMessage map exception types to an intent
 * launch, an error dialog or a localized string, and handleError uses getErrorMessage for its
 * dialog text.
 */
package jp.co.valvilio.sdtd.user.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountConfig;
import jp.co.valvilio.sdtd.user.account.AccountForbiddenOperationException;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;
import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.account.AccountUnsupportedOperationException;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintException;
import jp.co.valvilio.sdtd.user.ui.MessageDialog;

public final class LoginHelper {

    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private LoginHelper() {
    }

    /**
     * Throws NullPointerException up front for a null activity, username or callback; password may
     * be null. The running task is returned so the caller can cancel it.
     */
    public static AsyncTask<?, ?, ?> startLogin(Activity activity, String username, String password, AuthCallback<Void> callback) {
        if (activity == null || username == null || callback == null) {
            throw new NullPointerException();
        }
        final LoginService loginService = LoginManager.instance.getLoginService();
        return new AsyncTask<Void, Void, Void>() {
            Exception error;

            @Override
            protected Void doInBackground(Void... params) {
                return performLogin();
            }

            private Void performLogin() {
                try {
                    // A null password selects SSO login for the username instead of a password
                    // login.
                    if (password == null) {
                        loginService.ssoLogin(username);
                    } else {
                        loginService.login(username, password);
                    }
                } catch (Exception e) {
                    // Any exception, not only an auth error, is kept and handed to onError later.
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (error == null) {
                    // On success the callback receives null, the Void result.
                    callback.onSuccess(aVoid);
                } else {
                    callback.onError(error);
                }
            }
        }.execute();
    }

    @Deprecated
    public static AsyncTask startLogout(Activity activity, final boolean removeAccount, AuthCallback<Void> callback) {
        if (activity == null || callback == null) {
            throw new NullPointerException();
        }
        final LoginService loginService = LoginManager.instance.getLoginService();
        return new AsyncTask<Void, Void, Void>() {
            Exception error;

            @Override
            protected Void doInBackground(Void... params) {
                return performLogout();
            }

            private Void performLogout() {
                try {
                    // The removeAccount flag is passed unchanged to the login service.
                    loginService.logoutMaybeRemovingAccount(removeAccount);
                } catch (Exception e) {
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (error == null) {
                    callback.onSuccess(aVoid);
                } else {
                    callback.onError(error);
                }
            }
        }.execute();
    }

    public static AsyncTask fetchAccounts(Activity activity, AuthCallback<List<AccountInfo>> callback) {
        if (activity == null || callback == null) {
            throw new NullPointerException();
        }
        final AccountService accountService = LoginManager.instance.getAccountService();
        return new AsyncTask<Void, Void, List<AccountInfo>>() {
            Exception error;

            @Override
            protected List<AccountInfo> doInBackground(Void... params) {
                return loadAccounts();
            }

            private List<AccountInfo> loadAccounts() {
                List<AccountInfo> result = null;
                try {
                    // Only first and last name are requested for each account.
                    HashSet<String> fields = new HashSet<>(
                            Arrays.asList(
                                    AccountConfig.firstNameSuffix,
                                    AccountConfig.lastNameSuffix
                            )
                    );
                    result = accountService.getAccounts(fields);
                } catch (Exception e) {
                    // On failure result stays null, and onError gets the exception instead of
                    // onSuccess getting a list.
                    error = e;
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<AccountInfo> accounts) {
                if (error == null) {
                    callback.onSuccess(accounts);
                } else {
                    callback.onError(error);
                }
            }
        }.execute();
    }

    /**
     * Returns true when the exception was handled here. Any type other than AuthIntentException,
     * VolleyError or AuthException returns false and shows nothing, leaving it to the caller.
     */
    public static boolean handleError(Activity activity, Exception e) {
        boolean handled = true;
        if (e instanceof AuthIntentException) {
            AuthIntentException authEx = (AuthIntentException) e;
            // An AuthIntentException carries an intent that is started as is; no message is shown
            // for it.
            activity.startActivity(authEx.getIntent());
        } else if (e instanceof VolleyError || e instanceof AuthException) {
            String title = activity.getString(R.string.user__error_title);
            String message = getErrorMessage(activity, e);
            // AppCompat activities get a MessageDialog fragment tagged "login.error", and other
            // activities get a plain AlertDialog whose single OK button only dismisses it.
            if (activity instanceof AppCompatActivity) {
                FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
                MessageDialog dialog = MessageDialog.newInstance(title, message);
                dialog.show(fm, "login.error");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * The first matching instanceof branch wins, so if an exception fits several branches, the
     * order of the checks decides the text. For example, a TimeoutError maps to
     * user__error_timeout, and an unlisted exception maps to user__error_other.
     */
    public static String getErrorMessage(Context context, Exception e) {
        int resId;
        if (e instanceof NotLoggedInException) {
            resId = R.string.user__error_not_logged_in;
        } else if (e instanceof AccountNotFoundException) {
            resId = R.string.user__error_account_not_found;
        } else if (e instanceof AccountUnsupportedOperationException) {
            resId = R.string.user__error_unsupported_operation;
        } else if (e instanceof AccountForbiddenOperationException) {
            resId = R.string.user__error_forbidden;
        } else if (e instanceof AuthFailureError) {
            resId = R.string.user__error_invalid_credentials;
        } else if (e instanceof NoConnectionError) {
            // Can't contact auth service
            resId = R.string.user__error_no_connection;
        } else if (e instanceof TimeoutError) {
            resId = R.string.user__error_timeout;
        } else if (e instanceof ServerError) {
            // Auth service error
            resId = R.string.user__error_server_error;
        } else if (e instanceof FingerprintException) {
            // FingerprintException returns its own message instead of a resource string, so the
            // result is whatever text the exception was built with, possibly null.
            return e.getMessage();
        } else {
            resId = R.string.user__error_other;
        }
        return context.getString(resId);
    }

    /**
     * The tasks above call both methods from onPostExecute, so they run on the main thread.
     */
    public interface AuthCallback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }
}
