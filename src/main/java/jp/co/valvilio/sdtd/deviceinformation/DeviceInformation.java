/*
 * Picks one identifier for the device at construction, trying sources in a fixed order and
 * recording which source it reached. The identifier is exposed raw or as a 32-character lowercase
 * hex MD5 digest. Telephony identifiers come first, and only when READ_PHONE_STATE is granted. If
 * they yield nothing, the build serial, a Wi-Fi MAC, the Bluetooth address, ANDROID_ID and finally
 * the ro.serialno property follow in turn. The type field is set as a side effect of
 * fetchRawDeviceId, so the constructor must run before it is read.
 */
package jp.co.valvilio.sdtd.deviceinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInformation {

    /**
     * Set once in the constructor, and null when every source comes up empty.
     */
    private String rawDeviceId;
    /**
     * Names the source tried last, which is not always one that produced a value.
     */
    private DeviceInformationType deviceInformationType;

    public DeviceInformation(Context context) {
        rawDeviceId = fetchRawDeviceId(context);
    }

    public String getRawDeviceId() {
        return rawDeviceId;
    }

    /**
     * The digest is computed on every call; the method returns null when there is no raw id or MD5
     * is unavailable.
     */
    public String getDeviceId() {
        String deviceId = null;
        if (rawDeviceId != null) {
            try {
                // MD5 gives 16 bytes, which become 32 hex characters; getBytes uses the platform
                // default charset.
                MessageDigest digester = MessageDigest.getInstance("MD5");
                digester.update(rawDeviceId.getBytes());
                byte[] digest = digester.digest();
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    // Masking maps negative bytes to 0-255, and values below 16 get a leading
                    // zero; for example, 0x0a becomes "0a".
                    String str = Integer.toHexString(0xFF & digest[i]);
                    while(str.length() < 2) {
                        str = "0" + str;
                    }
                    hexString.append(str);
                }
                deviceId = hexString.toString();
            } catch (NoSuchAlgorithmException nsae) {
                nsae.toString();
            }
        }
        return deviceId;
    }

    @SuppressLint("MissingPermission")
    private String fetchRawDeviceId(Context context) {
        String id = null;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Without READ_PHONE_STATE, the whole telephony block is skipped.
        if (pm.checkPermission(Manifest.permission.READ_PHONE_STATE,
                packageName) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Each fallback overwrites the type, so after three nulls it reads SIM_SERIAL with
                // id still null until a later branch overwrites it.
                id = tm.getDeviceId();
                deviceInformationType = DeviceInformationType.IMEI;
                if (id == null) {
                    id = tm.getSubscriberId();
                    deviceInformationType = DeviceInformationType.SUBSCRIBER_ID;
                }
                if (id == null) {
                    id = tm.getSimSerialNumber();
                    deviceInformationType = DeviceInformationType.SIM_SERIAL;
                }
            }
        }

        // Every later source runs only while id is still null, in the order written.
        if (id == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                id = Build.SERIAL;
                deviceInformationType = DeviceInformationType.GINGERBREAD_SERIAL;
                // A serial the system withholds reads "unknown", the same on every device, so the
                // next source is tried.
                if (Build.UNKNOWN.equals(id)) {
                    id = null;
                }
            }

            if (id == null) {
                ConnectivityManager cm =
                    (ConnectivityManager)context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                    // Stops at the first network entry that yields an id; mobile entries are
                    // passed over without reading anything.
                    Outer: for (NetworkInfo info : networkInfo) {
                        switch (info.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                // Without ACCESS_WIFI_STATE, a Wi-Fi entry is skipped.
                                if (pm
                                    .checkPermission(
                                        Manifest.permission.ACCESS_WIFI_STATE,
                                        packageName) == PackageManager.PERMISSION_GRANTED) {
                                    WifiManager wm =
                                        (WifiManager)context
                                            .getSystemService(Context.WIFI_SERVICE);
                                    // If the MAC comes back null, the loop moves on to the next
                                    // entry.
                                    id = wm.getConnectionInfo().getMacAddress();
                                    deviceInformationType = DeviceInformationType.WIFI_MAC;
                                }
                                break;
                        }
                        if (id != null) {
                            break Outer;
                        }
                    }
                }
            }

            if (id == null) {
                if (pm.checkPermission(Manifest.permission.BLUETOOTH,
                        packageName) == PackageManager.PERMISSION_GRANTED) {
                    // Reached only with BLUETOOTH granted, and reads nothing on a device without
                    // an adapter.
                    BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                    if (ba != null) {
                        id = ba.getAddress();
                        deviceInformationType = DeviceInformationType.BLUETOOTH_MAC;
                    }
                }
            }

            if (id == null) {
                // Sets the type to ANDROID_ID even if this lookup returns null.
                id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
                deviceInformationType = DeviceInformationType.ANDROID_ID;
            }

            if (id == null) {
                // The type is set before the read, so a null result still reports RO_SERIALNO.
                deviceInformationType = DeviceInformationType.RO_SERIALNO;
                id = System.getProperty("ro.serialno");
            }
        }
        return id;
    }

    public DeviceInformationType getDeviceInformationType() {
        return deviceInformationType;
    }

    /**
     * Returns the constant's declared name, for example "WIFI_MAC".
     */
    public String getDeviceInformationTypeString() {
        return deviceInformationType.name();
    }

}
