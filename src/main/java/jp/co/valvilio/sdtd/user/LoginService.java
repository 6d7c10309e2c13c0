package jp.co.valvilio.sdtd.user;

import com.android.volley.VolleyError;

import jp.co.valvilio.api.rae.engine.model.TokenResult;

/**
 * Login session of the app's user.
 * <p>
 * Every method except {@link #isLoggedIn()} and {@link #getUserId()} blocks on the network or
 * the account manager, so it must not run on the main thread. The implementation is created by
 * {@link LoginManager}.
 */
public interface LoginService {

  /**
   * @return True if a user is logged in.
   */
  boolean isLoggedIn();

  /**
   * @return The id of the logged-in user, or of the last one after a logout; null if nobody ever
   * logged in.
   */
  String getUserId();

  /**
   * Log in with user id and password, and store them in the account service.
   */
  void login(String userId, String password) throws AuthException, VolleyError;

  /**
   * Single sign-on: log in with the password stored in the account service for the user.
   *
   * @throws NotLoggedInException if no password is stored for the user.
   */
  void ssoLogin(String userId) throws AuthException, VolleyError;

  /**
   * Log out: revoke the token and end the session.
   */
  void logout() throws AuthException;

  /**
   * Log out, and also remove the user's account from the device if asked to.
   */
  void logoutMaybeRemovingAccount(boolean removeAccount) throws AuthException;

  /**
   * Token of the logged-in user for the given token key ("user__internal_jid" or
   * "user__internal_gid"). A token is requested once and kept until it expires or the user
   * logs out.
   *
   * @throws NotLoggedInException if no user is logged in.
   */
  TokenResult getToken(String tokenKey) throws AuthException, VolleyError;

}
