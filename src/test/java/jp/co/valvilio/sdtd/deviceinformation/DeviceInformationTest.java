/*
 * Checks which identifier DeviceInformation hashes into its device id. Without the phone-state
 * permission it uses Settings.Secure.ANDROID_ID. Once READ_PHONE_STATE is granted and the
 * telephony manager reports a device id, it prefers that id and reports the IMEI type. Both tests
 * compare against an MD5 hex string computed here.
 */
package jp.co.valvilio.sdtd.deviceinformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class DeviceInformationTest {

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // The signum 1 keeps the digest positive, and %032x pads to 32 hex digits, so a digest
        // whose first byte is below 0x10 keeps its leading zero.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** J37: without phone permission the id is the MD5 of ANDROID_ID, not of the withheld serial. */
    @Test
    public void deviceIdIsMd5OfAndroidIdWhenPhoneStateIsNotGranted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        DeviceInformation info = new DeviceInformation(context);

        assertEquals(md5("9774d56d682e549c"), info.getDeviceId());
        assertEquals(DeviceInformationType.ANDROID_ID, info.getDeviceInformationType());
    }

    @Test
    public void imeiComesFirstWhenPhoneStateIsGranted() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The permission is granted by marking it as both requested and granted in Robolectric's
        // package info for this app.
        PackageInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        app.requestedPermissions = new String[] {Manifest.permission.READ_PHONE_STATE};
        app.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643809");
        // ANDROID_ID is set as well, so the IMEI type shows that the telephony id wins when both
        // exist.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        DeviceInformation info = new DeviceInformation(context);

        assertEquals(md5("356938035643809"), info.getDeviceId());
        assertEquals(DeviceInformationType.IMEI, info.getDeviceInformationType());
    }
}
