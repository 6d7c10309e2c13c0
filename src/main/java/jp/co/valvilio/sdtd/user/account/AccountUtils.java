/*
 * Static helpers shared by the account services: a field-name check, a package-installed probe,
 * conversion of authenticator reply bundles and error messages into typed AuthException
 * subclasses, and the factory for a routing AccountService. The two conversion methods undo what
 * AuthenticatorMaster produces, so code numbers and bundle keys must stay in step with it.
 */
package jp.co.valvilio.sdtd.user.account;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.regex.Pattern;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.UserLog;
import jp.co.valvilio.sdtd.user.authenticator.AuthenticatorError;

/**
 * Factory for creating {@link AccountService}.
 * <p>
 * This class is the main point of access for other classes that need to
 * create client accounts.
 *
 */
public class AccountUtils {

    AccountUtils() {
    }

    /**
     * Accepts one or more ASCII letters, digits, underscores or hyphens: "postal_code-2" matches,
     * while "first name", "a.b" and the empty string do not.
     */
    static Pattern namePattern = Pattern.compile("[a-zA-Z0-9_\\-]+");

    /**
     * Ensure a field name follows our conventions.
     * <p>
     * Field Name must consist of alphanumeric, and these characters: _-
     *
     * @param fieldName Name to test
     * @hide
     */
    public static void validateFieldName(String fieldName) {
        // matches() needs the whole string to fit, not just a part of it; a null name makes the
        // matcher throw NullPointerException.
        if (!namePattern.matcher(fieldName).matches()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' contains special characters");
        }
    }

    /**
     * Check if another app is installed.
     *
     * @param context     Context
     * @param packageName App package name.
     * @return True if installed
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether this lookup throws matters; the returned info is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns normally when the bundle has neither an intent nor an error message; an intent wins
     * over an error message when both are present.
     */
    static void checkResponseBundle(Bundle res) throws AuthException {
        // Check for Error Reply
        String authenticatorUid;
        String authenticatorVersion;

        // Read up front so they can be attached to the intent exception as its cause.
        authenticatorUid = res.getString("authenticatorUid");
        authenticatorVersion = res.getString("authenticatorVersion");

        if (res.containsKey(AccountManager.KEY_INTENT)) {

            AuthenticatorResponseException responseException = new AuthenticatorResponseException(
                    authenticatorUid,
                    authenticatorVersion,
                    "Intent response");

            Intent intent = res.getParcelable(AccountManager.KEY_INTENT);
            UserLog.logImportant("AccountUtils", "Response contained intent: %s", intent.toString());

            // AccountManager uses KEY_INTENT for an activity the caller is expected to start.
            throw new AuthIntentException(intent, responseException);
        }

        if (res.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
            String errorMessage = res.getString(AccountManager.KEY_ERROR_MESSAGE);
            // This path keeps only the message, not the authenticator ID or version.
            throw new AuthException(errorMessage);
        }


    }

    /**
     * Never returns: every branch throws. A message that parses as an AuthenticatorError is mapped
     * by code, matching the codes AuthenticatorMaster assigns; otherwise the exception's own type
     * decides.
     */
    static void translateError(Exception ex) throws AuthException {
        // Parse contract response
        AuthenticatorError error = AuthenticatorError.parse(ex.getMessage());

        if (error != null) {
            AuthenticatorResponseException responseException = new AuthenticatorResponseException(
                    error.getAuthenticatorUid(),
                    error.getAuthenticatorVersion(),
                    error.getErrorMessage());

            // Map error code to SDTD exceptions
            if (error.getErrorCode() == 1302) {
                UserLog.logImportant("AccountUtils", "Error response: Unsupported Operation");
                throw new AccountUnsupportedOperationException(error.getErrorMessage(), responseException);
            } else if (error.getErrorCode() == 1301) {
                UserLog.logImportant("AccountUtils", "Error response: Access Forbidden");
                throw new AccountForbiddenOperationException(error.getErrorMessage(), responseException);
            } else if (error.getErrorCode() == 1304) {
                // Code 1304 becomes AccountNotFoundException only when the message contains "not
                // installed"; e.g. "package not installed" maps there, while any other 1304
                // message falls through to the generic AuthException below.
                if (error.getErrorMessage().contains("not installed")) {
                    UserLog.logImportant("AccountUtils", "Error response: Account not found");
                    throw new AccountNotFoundException(error.getErrorMessage(), responseException);
                }
            } else if (error.getErrorCode() == 1351) {
                UserLog.logImportant("AccountUtils", "Error response: Account not Found");
                throw new AccountNotFoundException(error.getErrorMessage(), responseException);
            } else if (error.getErrorCode() == 1350) {
                UserLog.logImportant("AccountUtils", "Error response: Not Logged In");
                throw new NotLoggedInException(error.getErrorMessage(), responseException);
            }
            // Reached for unmatched codes and for a 1304 without that phrase.
            UserLog.logImportant("AccountUtils",
                    "Error response: Code = %d, Message = %s",
                    error.getErrorCode(), error.getErrorMessage());

            throw new AuthException(error.getErrorMessage(), responseException);
        } else if (ex instanceof AuthException) {
            UserLog.logImportant("AccountUtils", "Auth Error: %s", ex.toString());
            // Rethrown unchanged so its subtype and cause survive.
            throw (AuthException) ex;
        } else if (ex instanceof IllegalArgumentException && "no such account".equals(ex.getMessage())) {
            throw new AccountNotFoundException(ex.getMessage(), ex);
        } else {
            UserLog.logImportant("AccountUtils", "Unknown error: %s", ex.toString());
            throw new AuthException(ex.getMessage(), ex);
        }
    }

    /**
     * Create an {@link AccountService}.
     *
     * @param context Android context
     * @return Account service
     */
    public static AccountService createAccountService(Context context) {
        // A new router is created on each call; nothing is cached.
        return new AccountServiceRouter(context);
    }

}
