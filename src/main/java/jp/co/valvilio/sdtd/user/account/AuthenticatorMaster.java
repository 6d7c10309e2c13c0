/*
 * Turns AccountManager token requests into a general request/response channel. getAuthToken reads
 * the caller's package and version from the options, has accessChecker vet the package, and stores
 * both in InvocationContext. It then passes the request type, the account and the nested
 * "requestData" bundle to requestHandler, and wraps the result with the authenticator id, version
 * and account. Any exception becomes either an "intent" bundle or an error bundle. The other
 * authenticator operations throw UnsupportedOperationException, and the constructor leaves the
 * fields unset, so they must be assigned before the first getAuthToken call.
 */
package jp.co.valvilio.sdtd.user.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import java.util.Locale;
import java.util.UUID;

import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.authenticator.AccessChecker;
import jp.co.valvilio.sdtd.user.authenticator.AccessException;
import jp.co.valvilio.sdtd.user.authenticator.AuthenticatorError;

/**
 * A generic Authenticator that can be used by subclasses to implement
 * per-request account handling.
 * <p>
 * Requests are checked for access and then handed to a dispatcher that
 * produces the response data.
 *
 */
public class AuthenticatorMaster extends AbstractAccountAuthenticator {

  public static boolean DEBUG = false;

  /**
   * Vets the calling package name; an AccessException thrown by it ends the request with code
   * 1301.
   */
  AccessChecker accessChecker;
  /**
   * Copied into every successful response and into every AuthenticatorError.
   */
  String authenticatorUid;
  String authenticatorVersion;
  /**
   * Turns a request type, account and payload into the response bundle; the type of any exception
   * it throws selects the error code.
   */
  AccountOperationDispatcher requestHandler;

  @Override
  public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
    // Callers get this exception directly; only getAuthToken turns failures into result bundles.
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle addAccount(AccountAuthenticatorResponse response,
                           String accountType,
                           String authTokenType,
                           String[] requiredFeatures,
                           Bundle options) throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                   Account account,
                                   Bundle options) throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }

  @Override
  public synchronized Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String requestType, Bundle requestOptions) throws NetworkErrorException {
    Bundle res;
    try {
      // A null options bundle is replaced so the lookups below return null rather than throwing; a
      // null client is then passed to checkAccess as it is.
      if (requestOptions == null) {
        requestOptions = new Bundle();
      }

      String client = requestOptions.getString("androidPackageName");
      String version = requestOptions.getString("caller_version");

      if (DEBUG) String.format(Locale.ENGLISH,
          "%s.getAuthToken(), client=%s:v%s, account=%s, requestType=%s, requestData=%s [authenticator=%s:v%s]",
          "AuthenticatorMaster",
          client,
          version,
          account,
          requestType,
          requestOptions,
          this.authenticatorUid,
          this.authenticatorVersion);


      if (DEBUG) String.format(Locale.ENGLISH, " > check access of '%s'", client);

      // Check access of the calling package
      accessChecker.checkAccess(client);

      // Store invocation context
      InvocationContext.set(new InvocationContext(client, version));

      if (DEBUG) String.format(Locale.ENGLISH, " > dispatch request");

      // Dispatch request
      Bundle requestData = requestOptions.getBundle("requestData");
      // requestData is null when the caller sent no nested bundle.
      Bundle responseData = requestHandler.dispatch(requestType, account, requestData);

      // Format response
      res = new Bundle();
      res.putString("authenticatorUid", this.authenticatorUid);
      res.putString("authenticatorVersion", this.authenticatorVersion);
      // A null account fails at the latest here and is reported with the generic code 1300.
      res.putString("authAccount", account.name);
      res.putString("accountType", account.type);
      res.putString("authtoken", UUID.randomUUID().toString()); // Must be a dummy!
      res.putBundle("responseData", responseData);

      if (DEBUG) String.format(Locale.ENGLISH, " > send response=%s", res);
    } catch (Exception ex) {

      String.format(Locale.ENGLISH, " > error: %s", ex.toString());

      // Authenticator Error
      res = new Bundle();

      // Produce response according to exception
      if (ex instanceof AuthIntentException) {
        // AccountManager treats an "intent" entry as an intent to launch, so this result carries
        // no error code.
        AuthIntentException intentException = (AuthIntentException) ex;
        res.putParcelable("intent", intentException.getIntent());
      } else {
        // Default for any exception not matched below; for example, a NullPointerException yields
        // 1300. The first matching branch wins.
        int errorCode = 1300;

        if (ex instanceof IllegalArgumentException) {
          errorCode = 1304;
        } else if (ex instanceof AccountUnsupportedOperationException | ex instanceof UnsupportedOperationException) {
          errorCode = 1302;
        } else if (ex instanceof AccountForbiddenOperationException | ex instanceof AccessException) {
          errorCode = 1301;
        } else if (ex instanceof AccountNotFoundException) {
          errorCode = 1351;
        } else if (ex instanceof NotLoggedInException) {
          errorCode = 1350;
        }

        AuthenticatorError error = new AuthenticatorError(
            authenticatorUid,
            authenticatorVersion,
            errorCode,
            ex.getMessage()
        );

        // The bundle's errorCode is always 1; the specific code travels only inside errorMessage,
        // through AuthenticatorError.toString().
        res.putInt("errorCode", 1);
        res.putString("errorMessage", error.toString());
      }
    }

    return res;
  }

  @Override
  public String getAuthTokenLabel(String requestType) {
    // No label is offered for any request type.
    return null;
  }

  @Override
  public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String requestType, Bundle requestOptions) throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] strings) throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }

  /**
   * Only subclasses or classes in this package can create instances; the constructor just passes
   * the context to the superclass.
   */
  protected AuthenticatorMaster(Context context) {
    super(context);
  }

}
