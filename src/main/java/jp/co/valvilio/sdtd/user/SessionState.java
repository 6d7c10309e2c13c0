/*
 * Abstracts where the session's user id and logged-in flag are kept.
 */
package jp.co.valvilio.sdtd.user;

/**
 * Storage of the login session: the user id and whether that user is logged in.
 */
interface SessionState {

  String getUserId();

  boolean isLoggedIn();

  void setUserId(String userId);

  void setLoggedIn(boolean isLoggedIn);

}
