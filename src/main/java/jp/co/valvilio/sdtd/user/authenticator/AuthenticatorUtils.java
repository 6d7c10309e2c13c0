/*
 * Static helpers the authenticator uses to pick its encryptor and access checker, to build a
 * request queue, and to convert between bundles and string maps.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Factories and bundle helpers of the authenticator.
 */
public class AuthenticatorUtils {

   private AuthenticatorUtils() {
   }

   /**
    * Returns a new AesEncryptor on every call.
    */
   public static Encryptor getDefaultEncryptor() {
      return new AesEncryptor();
   }

   /**
    * The whitelist check is used unless the app turns it off with the boolean resource
    * <tt>authenticator__check_whitelist</tt>.
    */
   public static AccessChecker createAccessChecker(Context context) {
      if (context.getResources().getBoolean(
            jp.co.valvilio.sdtd.user.R.bool.authenticator__check_whitelist)) {
         return new WhitelistAccessChecker(context);
      }
      return new AllowAllAccessChecker();
   }

   /**
    * Request queue without a cache.
    *
    * @param start Start the queue's threads.
    */
   public static RequestQueue createRequestQueue(Context context, boolean start) {
      // With NoCache, every request goes to the network. Passing start as false leaves starting
      // the dispatch threads to the caller.
      RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
      if (start) queue.start();
      return queue;
   }

   /**
    * @return The string values of the bundle; empty for a null bundle.
    */
   public static Map<String, String> bundleToMap(Bundle bundle) {
      Map<String, String> map = new HashMap<String, String>();
      if (bundle != null) {
         for (String key : bundle.keySet()) {
            // Bundle.getString gives null for a value that is not a string, so such keys map to
            // null rather than being skipped.
            map.put(key, bundle.getString(key));
         }
      }
      return map;
   }

   public static Bundle mapToBundle(Map<String, String> map) {
      Bundle bundle = new Bundle();
      // Null values are stored as null strings. For string entries, mapToBundle after bundleToMap
      // gives back the same keys and values.
      for (Map.Entry<String, String> e : map.entrySet()) {
         bundle.putString(e.getKey(), e.getValue());
      }
      return bundle;
   }
}
