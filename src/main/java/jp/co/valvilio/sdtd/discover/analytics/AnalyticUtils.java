/*
 * Static helpers that read device, battery, display, network and app facts and write them into a
 * JSONObject for the tracker's event payload. Each getter returns a fallback when it cannot read
 * its value: -1, 0, "", "unknown" or null. The put helpers then filter what they write. String
 * puts drop null or empty values, and number puts drop negatives, so several fallbacks (-1 battery
 * becoming "", NETW_UNKNOWN, "" locale) leave their key out of the JSON entirely. Every
 * JSONException is swallowed, so a failed put only omits that key.
 */
package jp.co.valvilio.sdtd.discover.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class AnalyticUtils {
    private static final String TAG = AnalyticUtils.class.getSimpleName();

    /**
     * Copies only entries whose key and value are both non-empty. A null or empty map returns
     * null, and a map whose entries are all empty returns an empty object; putJsonObject omits the
     * "cp" key in both cases.
     */
    public static JSONObject toJson(Map<String, String> params) {
        JSONObject wrapper = null;
        if (params != null && params.size() > 0) {
            wrapper = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    if (key.length() > 0 && value.length() > 0) {
                        wrapper.put(key, value);
                    }
                } catch (JSONException e) {
                    // pass
                }
            }
        }
        return wrapper;
    }

    /**
     * Empty strings are skipped as well as null, which is how the "" returned by formatDouble(-1)
     * and by getLocale without a context keeps the key out of the payload.
     */
    public static void putString(JSONObject wrapper, String key, String value) {
        if (value != null && value.length() > 0) {
            try {
                wrapper.put(key, value);
            } catch (JSONException e) {
                // pass
            }
        }
    }

    /**
     * Only values of 0 or more are written, so NETW_UNKNOWN (-1) is omitted while orientation 0
     * and powerstatus 0 are still sent.
     */
    public static void putInt(JSONObject wrapper, String key, int value) {
        if (value >= 0) {
            try {
                wrapper.put(key, value);
            } catch (JSONException e) {
                // pass
            }
        }
    }

    /**
     * Same non-negative rule as putInt; for example, a negative account or app id from the builder
     * leaves "acc" or "aid" out.
     */
    public static void putLong(JSONObject wrapper, String key, long value) {
        if (value >= 0) {
            try {
                wrapper.put(key, value);
            } catch (JSONException e) {
                // pass
            }
        }
    }

    public static void putFloat(JSONObject wrapper, String key, float value) {
        // JSONObject has no float overload, so the value is widened to double before the put.
        double valueDouble = value;
        // A negative value is dropped, so a time-zone offset of -5.0 hours gives no "tzo" key,
        // while +9.0 is written.
        if (value >= 0) {
            try {
                wrapper.put(key, valueDouble);
            } catch (JSONException e) {
                // pass
            }
        }
    }

    /**
     * Written unconditionally, so false values appear in the payload.
     */
    public static void putBoolean(JSONObject wrapper, String key, boolean value) {
        try {
            wrapper.put(key, value);
        } catch (JSONException e) {
            // pass
        }
    }

    public static void putJsonObject(JSONObject wrapper, String key, JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.length() > 0) {
            try {
                wrapper.put(key, jsonObject);
            } catch (JSONException e) {
                // pass
            }
        }
    }

    /**
     * Passing a null receiver returns the last sticky battery broadcast without registering
     * anything. True when charging or full, that is, when plugged in.
     */
    public static boolean isChargingOrFull(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // If the sticky intent lacks the status extra, the -1 default matches neither constant and
        // the result is false.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. Manufacturer "Acme" with model "X1" gives "Acme X1", while
        // model "Acme X1" is returned unchanged, so the brand is not repeated.
        if (!model.startsWith(manufacturer)) {
            return manufacturer + " " + model;
        }
        return model;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = null;
        if (context != null) {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String carrierName = tm.getNetworkOperatorName();
        // Only null maps to "unknown"; an empty operator name is returned as "" and putString then
        // drops it.
        if (carrierName == null) {
            return "unknown";
        }
        return carrierName;
    }

    public static int getOrientation(Context context) {
        int orientation = 0;
        Display display = null;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
        }
        if (display != null) {
            int displayWidth = display.getWidth();
            int displayHeight = display.getHeight();
            // Width less than height gives 1 (portrait). Equal or wider gives 2; for example,
            // 720x1280 gives 1 and 1280x720 gives 2. The result stays 0 when no display is
            // available.
            orientation = (displayWidth < displayHeight) ? 1 : 2;
        }
        return orientation;
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static double getBatteryLevel(Context context) {
        Intent batteryIntent = null;
        if (context != null) {
            batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

        // -1 is the failure value, which formatDouble later turns into "" so the "mbat" key is
        // dropped.
        double batteryLevel = -1;

        int rawLevel = -1;
        int scale = -1;
        if (batteryIntent != null) {
            rawLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        // A positive scale is required before dividing. For example, level 45 on scale 50 gives
        // 100.0*45/50 = 90.0 percent.
        if (rawLevel >= 0 && scale > 0) {
            batteryLevel = 100.0 * rawLevel / scale;
        }
        return batteryLevel;
    }

    /**
     * Picks the first available identifier in this order: telephony device id, subscriber id and
     * SIM serial (only with READ_PHONE_STATE), then Build.SERIAL on API 9 and up, then a Wi-Fi MAC
     * address. It returns the MD5 of that identifier as lower-case hex.
     */
    public static String getDeviceId(Context context) {
        PackageManager pm = context.getPackageManager();
        String identifier = null;
        String packageName = context.getPackageName();

        if (pm.checkPermission(android.Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                identifier = tm.getDeviceId();
                if (identifier == null) {
                    identifier = tm.getSubscriberId();
                }
                if (identifier == null) {
                    identifier = tm.getSimSerialNumber();
                }
            }
        }
        if (identifier == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                identifier = Build.SERIAL;
            }
            if (identifier == null) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    // Only Wi-Fi entries can yield a MAC, and only with ACCESS_WIFI_STATE; the
                    // loop stops at the first non-null address.
                    for (NetworkInfo info : cm.getAllNetworkInfo()) {
                        String macAddress = null;
                        switch (info.getType()) {
                            case ConnectivityManager.TYPE_WIFI:
                                if (pm.checkPermission(android.Manifest.permission.ACCESS_WIFI_STATE, packageName)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                    WifiInfo wi = wm.getConnectionInfo();
                                    macAddress = wi.getMacAddress();
                                }
                                break;
                            default:
                                break;
                        }
                        if (macAddress != null) {
                            identifier = macAddress;
                            break;
                        }
                    }
                }
            }
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(identifier.getBytes());
            byte[] digest = md.digest();
            StringBuffer digestHex = new StringBuffer();
            for (byte aDigest : digest) {
                // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and "ff". The
                // padding below makes 10 into "0a", so the 16 digest bytes give exactly 32
                // characters.
                int b = aDigest & 0xFF;
                String hexString = Integer.toHexString(b);
                while (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                digestHex.append(hexString);
            }
            return digestHex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.toString();
        }
        // Reached only when MD5 is unavailable; putString then omits "ckp".
        return null;
    }

    static public String getScreenSize(Context context) {
        int width = 0;
        int height = 0;
        Display display = null;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
        }
        if (display != null) {
            width = display.getWidth();
            height = display.getHeight();
        }
        // Formatted as width "x" height, for example "1080x1920". Without a display it is "0x0",
        // which is non-empty and is still sent.
        return Integer.toString(width) + "x" + Integer.toString(height);
    }

    public static String getLocale(Context context) {
        if (context != null) {
            // Locale.toString form such as "ja_JP"; without a context the "" result is omitted by
            // putString.
            return context.getResources().getConfiguration().locale.toString();
        }
        return "";
    }

    public static String formatDouble(double value) {
        // Exact comparison works because getBatteryLevel assigns -1 directly as its failure value
        // rather than computing it.
        if (value == -1) {
            return "";
        }
        return Double.toString(value);
    }

    /**
     * Codes reported as "mnetw"; NETW_UNKNOWN is negative, so putInt leaves it out of the payload.
     */
    final static int NETW_UNKNOWN = -1;
    final static int NETW_WIFI = 1;
    final static int NETW_2G = 2;
    final static int NETW_3G = 3;

    /**
     * Without ACCESS_NETWORK_STATE, or with no active network, the result is NETW_UNKNOWN. Wi-Fi
     * gives NETW_WIFI. Mobile networks map their subtype through the switch below, and any subtype
     * not listed there falls to NETW_UNKNOWN.
     */
    static public int getNetworkType(Context context) {
        PackageManager pm = context.getPackageManager();
        NetworkInfo network = null;
        if (pm.checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) ==
                PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            network = cm.getActiveNetworkInfo();
        }
        if (network != null) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETW_WIFI;
            }

            if (network.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NETW_UNKNOWN;
            }
            switch (network.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return NETW_2G;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return NETW_3G;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return NETW_UNKNOWN;
            }
        }
        return NETW_UNKNOWN;
    }

    static public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Used twice by Event.send: once for the "online" flag while building the payload, and
        // again on the executor to decide whether the request is queued at all.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static String getVersionName() {
        // Fixed version string sent as "ver", independent of the host app's versionName.
        return "3.1.1";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    static public String getAppVersion(Context context) {
        String result = "";
        try {
            // Combined by send as "package/version" for the "ua" key; it stays "" if the package
            // lookup fails.
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // pass
        }
        return result;
    }

    static public long getCurrentTimeMillis() {
        // Event.send divides this by 1000 to report "ts1" in whole seconds.
        return System.currentTimeMillis();
    }
}
