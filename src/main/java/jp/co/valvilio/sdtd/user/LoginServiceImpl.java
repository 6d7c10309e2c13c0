/*
 * Drives the login session. A login or SSO login requests a token with the password grant, records
 * credentials in the account service, then starts a session that replaces all cached tokens.
 * getToken serves cached tokens until they expire; otherwise it requests a new one with the stored
 * password, choosing the grant by token key. Each network call goes through the shared queue and
 * is awaited for up to ten seconds on the calling thread, which is why the blocking paths refuse
 * the main thread.
 */
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.api.rae.engine.TokenCancelRequest;
import jp.co.valvilio.api.rae.engine.model.GrantType;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.event.UpdateAccountInfoIntentService;

/**
 * {@link LoginService} over the sign-in service's token requests.
 * <p>
 * A login asks for a token with the password grant, stores user id and password in the
 * {@link AccountService} and keeps the session in {@link SessionState}. Tokens are kept in memory
 * per token key; after a restart they are requested again with the stored password.
 */
class LoginServiceImpl implements LoginService {

  static final String JAPAN_TOKEN_KEY = "user__internal_jid";
  static final String GLOBAL_TOKEN_KEY = "user__internal_gid";

  final Context context;
  final RequestQueue requestQueue;
  final EngineClient engineClient;
  final SessionState sessionState;
  final AccountService accountService;
  /**
   * Read once from resources; each token request gets its own copy as a set.
   */
  final String[] scopes;

  /** Tokens of the logged-in user per token key, with the time (elapsed realtime) they expire. */
  final Map<String, TokenResult> tokens = new HashMap<>();
  /**
   * Has the same keys as tokens and is guarded by the same lock, so a cached token always has an
   * expiry.
   */
  final Map<String, Long> tokenExpiry = new HashMap<>();

  LoginServiceImpl(Context context, RequestQueue requestQueue, EngineClient engineClient,
                   SessionState sessionState, AccountService accountService) {
    this.context = context;
    this.requestQueue = requestQueue;
    this.engineClient = engineClient;
    this.sessionState = sessionState;
    this.accountService = accountService;
    this.scopes = context.getResources().getStringArray(R.array.user__engine_scopes);
  }

  @Override
  public boolean isLoggedIn() {
    return sessionState.isLoggedIn();
  }

  @Override
  public String getUserId() {
    return sessionState.getUserId();
  }

  @Override
  public void login(String userId, String password) throws AuthException, VolleyError {
    LoginUtils.checkNotMainThread();
    UserLog.beginBlock();
    try {
      UserLog.log("LoginService", ".login() '%s'", userId);
      // The token is requested before anything is stored, so a rejected password leaves the
      // account service and the session untouched.
      TokenResult token = requestToken(GrantType.PASSWORD, userId, password);
      accountService.login(userId, password);
      startSession(userId, token);
    } finally {
      UserLog.endBlock();
    }
  }

  @Override
  public void ssoLogin(String userId) throws AuthException, VolleyError {
    LoginUtils.checkNotMainThread();
    UserLog.beginBlock();
    try {
      UserLog.log("LoginService", ".ssoLogin() '%s'", userId);
      // fails with NotLoggedInException when the account holds no password
      accountService.login(userId, null);
      TokenResult token = requestToken(GrantType.PASSWORD, userId, storedPassword(userId));
      startSession(userId, token);
    } finally {
      UserLog.endBlock();
    }
  }

  @Override
  public void logout() throws AuthException {
    LoginUtils.checkNotMainThread();
    UserLog.beginBlock();
    try {
      String userId = getUserId();
      UserLog.log("LoginService", ".logout() '%s'", userId);
      TokenResult token;
      // Both caches are emptied before the slow revoke call, and only the token under the Japan
      // key is revoked.
      synchronized (tokens) {
        token = tokens.get(JAPAN_TOKEN_KEY);
        tokens.clear();
        tokenExpiry.clear();
      }
      sessionState.setLoggedIn(false);
      if (token != null) {
        // The session ends locally even when the token cannot be revoked.
        try {
          RequestFuture<Void> future = RequestFuture.newFuture();
          requestQueue.add(new TokenCancelRequest(engineClient, token.getAccessToken(), future, future));
          // A timeout or an interruption also arrives here as a VolleyError, so it is only logged
          // and logout carries on.
          await(future);
        } catch (VolleyError e) {
          UserLog.logImportant("LoginService", "token cancel failed: %s", e.toString());
        }
      }
      if (userId != null) {
        accountService.logout(userId);
      }
    } finally {
      UserLog.endBlock();
    }
  }

  @Override
  public void logoutMaybeRemovingAccount(boolean removeAccount) throws AuthException {
    String userId = getUserId();
    logout();
    if (removeAccount && userId != null) {
      UserLog.log("LoginService", "remove account '%s'", userId);
      accountService.removeAccount(userId);
    }
  }

  @Override
  public TokenResult getToken(String tokenKey) throws AuthException, VolleyError {
    if (!isLoggedIn()) {
      throw new NotLoggedInException();
    }
    synchronized (tokens) {
      TokenResult token = tokens.get(tokenKey);
      // A cached token counts only while its expiry is still ahead of elapsed realtime. For
      // example, a token stored at 5,000 ms with getExpiresIn() 3600 is served until 3,605,000 ms.
      if (token != null && SystemClock.elapsedRealtime() < tokenExpiry.get(tokenKey)) {
        return token;
      }
    }
    GrantType grantType;
    if (JAPAN_TOKEN_KEY.equals(tokenKey)) {
      grantType = GrantType.PASSWORD;
    } else if (GLOBAL_TOKEN_KEY.equals(tokenKey)) {
      grantType = GrantType.GLOBAL_ID;
    } else {
      // Unknown keys fail here, before the main-thread check. A cached token can therefore be read
      // on the main thread, but a new one cannot be fetched there.
      throw new AuthException("Unknown token key '" + tokenKey + "'");
    }
    LoginUtils.checkNotMainThread();
    String userId = getUserId();
    // The lock is not held during the request, so two callers that miss the cache together may
    // both fetch; the later putToken wins.
    TokenResult token = requestToken(grantType, userId, storedPassword(userId));
    putToken(tokenKey, token);
    return token;
  }

  private String storedPassword(String userId) throws AuthException {
    String password = accountService.getPassword(userId);
    if (password == null) {
      // This is also how ssoLogin and getToken fail when the account holds no password.
      throw new NotLoggedInException("No password stored for '" + userId + "'");
    }
    return password;
  }

  private void startSession(String userId, TokenResult token) {
    synchronized (tokens) {
      // A new session drops every token of the previous user. The login token is filed under the
      // Japan key, the one getToken would fetch with the same password grant.
      tokens.clear();
      tokenExpiry.clear();
      putToken(JAPAN_TOKEN_KEY, token);
    }
    sessionState.setUserId(userId);
    sessionState.setLoggedIn(true);
    UserLog.log("LoginService", "logged in '%s'", userId);
    // copies the member's name into the account
    context.startService(new Intent(context, UpdateAccountInfoIntentService.class));
  }

  private void putToken(String tokenKey, TokenResult token) {
    synchronized (tokens) {
      tokens.put(tokenKey, token);
      // Converts seconds to milliseconds in long arithmetic. Elapsed realtime keeps counting
      // during sleep and ignores wall-clock changes.
      tokenExpiry.put(tokenKey, SystemClock.elapsedRealtime() + token.getExpiresIn() * 1000L);
    }
  }

  private TokenResult requestToken(GrantType grantType, String userId, String password) throws VolleyError {
    TokenParam param = TokenParam.builder()
        .setGrantType(grantType)
        .setUsername(userId)
        .setPassword(password)
        .setScopes(new HashSet<>(Arrays.asList(scopes)))
        .build();
    RequestFuture<TokenResult> future = RequestFuture.newFuture();
    requestQueue.add(engineClient.createTokenRequest(param, future, future));
    return await(future);
  }

  private static <T> T await(RequestFuture<T> future) throws VolleyError {
    try {
      return future.get(10, TimeUnit.SECONDS);
    } catch (ExecutionException e) {
      // RequestFuture fails with the VolleyError given to its error listener, so the cause is
      // unwrapped and rethrown unchanged.
      throw (VolleyError) e.getCause();
    } catch (InterruptedException e) {
      // Restores the interrupt flag that catching cleared, so callers up the stack still see it.
      Thread.currentThread().interrupt();
      throw new VolleyError(e);
    } catch (TimeoutException e) {
      // After ten seconds without a reply, the caller gets Volley's TimeoutError, the same type a
      // network timeout produces.
      throw new TimeoutError();
    }
  }

}
