/*
 * Checked base error of the login SDK; its subclasses distinguish a needed user interaction, a
 * missing login and a main-thread call.
 */
package jp.co.valvilio.sdtd.user;

/**
 * Failure of a login, session or account operation.
 * <p>
 * Checked and not a Volley error, so callers handle it next to
 * {@link com.android.volley.VolleyError}.
 */
public class AuthException extends Exception {

  public AuthException(String detailMessage) {
    super(detailMessage);
  }

  public AuthException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

}
