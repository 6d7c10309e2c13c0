/*
 * Decides access by package name against a whitelist of allowed applications. The constructor
 * starts from the last saved list, a "#"-joined string in private prefs, and falls back to a
 * resource array when none has been saved. Each checkAccess first fetches a fresh list with
 * WhitelistRequest on the request queue and blocks up to ten seconds for it. On success the list
 * replaces the current one and is saved; on any failure the previous list is kept. The caller is
 * then rejected with AccessException if it is not in the list.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class WhitelistAccessChecker implements AccessChecker {
   final Context context;
   final RequestQueue requestQueue;
   final SharedPreferences prefs;

   Set<String> appWhitelist;

   public WhitelistAccessChecker(Context c) {
      this(c, AuthenticatorUtils.createRequestQueue(c, true));
   }

   private WhitelistAccessChecker(Context c, RequestQueue q) {
      context = c;
      requestQueue = q;
      prefs = context.getSharedPreferences("jp.co.valvilio.sdtd.user.app_whitelist", Context.MODE_PRIVATE);
      String list = prefs.getString("appList", null);
      // An empty saved string splits into one empty entry, giving a non-null set, so the resource
      // list is then not used.
      appWhitelist = list != null ? new HashSet<String>(Arrays.asList(list.split("#"))) : null;
      if (appWhitelist == null) {
         String[] staticList = c.getResources().getStringArray(
               R.array.authenticator__allowed_applications);
         appWhitelist = new HashSet<String>(Arrays.asList(staticList));
      }
   }

   @Override
   public synchronized void checkAccess(String who) throws AccessException {
      RequestFuture<List<String>> f = RequestFuture.newFuture();
      // The same future serves as both success and error listener, so get returns the list or
      // throws.
      WhitelistRequest req = new WhitelistRequest(f, f);
      requestQueue.add(req);
      try {
         // add some sensible timeout
         List<String> result = f.get(10L, TimeUnit.SECONDS);
         // The fetched list replaces the old one entirely rather than being merged with it.
         appWhitelist = new HashSet<String>(result);
         saveWhitelist(appWhitelist);
      } catch (Exception e) {
         String.format(" > error while updating whitelist: %s", e.getMessage());
      }

      boolean isInList = appWhitelist.contains(who);
      if (!isInList) {
         String.format(" > app '%s' not whitelisted - access denied", who);
         throw new AccessException("Application '" + who + "' not allowed to access account information.");
      }
   }

   @SuppressLint("CommitPrefEdits")
   private void saveWhitelist(Set<String> list) {
      // simple stupid atm
      StringBuilder sb = new StringBuilder();
      Iterator<String> i = list.iterator();
      while (i.hasNext()) {
         if (sb.length() != 0) sb.append("#");
         sb.append(i.next());
      }
      prefs.edit().putString("appList", sb.toString()).commit();
   }
}
