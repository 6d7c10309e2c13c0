/*
 * Persists the current user ID and a logged-in flag in an app-private preferences file, so both
 * survive process restarts; getters fall back to null and false before anything is written, and
 * each setter writes only its own key.
 */
package jp.co.valvilio.sdtd.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Client implementation of {@link SessionState} that stores
 * the user ID and the logged in state in <tt>SharedPreferences</tt>.
 *
 */
class SharedPrefsLoginState implements SessionState {

  final SharedPreferences prefs;

  public SharedPrefsLoginState(Context context) {
    this.prefs = context.getSharedPreferences("jp.co.valvilio.sdtd.user.login_state", Context.MODE_PRIVATE);
  }

  @Override
  public final String getUserId() {
    return prefs.getString("userId", null);
  }

  @Override
  public final boolean isLoggedIn() {
    return prefs.getBoolean("loggedIn", false);
  }

  @Override
  @SuppressLint("CommitPrefEdits")
  public final void setUserId(String userId) {
    // commit() writes to disk before returning, unlike apply(), so the value is stored when the
    // setter ends.
    prefs.edit().putString("userId", userId).commit();
  }

  @Override
  @SuppressLint("CommitPrefEdits")
  public final void setLoggedIn(boolean isLoggedIn) {
    prefs.edit().putBoolean("loggedIn", isLoggedIn).commit();
  }

}
