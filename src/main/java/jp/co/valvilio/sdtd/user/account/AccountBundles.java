package jp.co.valvilio.sdtd.user.account;

import android.os.Bundle;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * some helper methods for transforming bundles into
 * "easier to access data objects"
 */
class AccountBundles {

    // bundle to Map<String, String>
    static Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> map = new HashMap<String, String>();
        Set<String> keySet = bundle.keySet();
        for(String key : keySet) {
            // getString returns null for values that are not strings, so those entries map to
            // null.
            String value = bundle.getString(key);
            map.put(key, value);
        }

        return map;
    }

    // Map to bundle
    static Bundle mapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for(String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }

        return bundle;
    }

    // collection of keys to bundle
    static Bundle keysToBundle(Collection<String> keys) {
        Bundle bundle = new Bundle();
        for(String key : keys) {
            // Only the keys are meaningful; receivers read them with keySet().
            bundle.putString(key, null);
        }

        return bundle;
    }

    // copy of a bundle for logging, with credentials masked (also in nested bundles)
    static Bundle maskCredentials(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // The copy is shallow. Nested bundles are copied again below before masking, so the
        // original is never changed.
        Bundle copy = new Bundle(bundle);
        for(String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                copy.putBundle(key, maskCredentials((Bundle) value));
            } else if (value != null && ("password".equals(key) || "authtoken".equals(key))) {
                copy.putString(key, "***");
            }
        }

        return copy;
    }
}
