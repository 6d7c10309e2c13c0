/*
 * Static helpers that read the package name and the device id for version tracking requests.
 */
package jp.co.valvilio.sdtd.versiontracker;

import android.content.Context;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

/**
 * Values sent with the version tracking requests.
 */
final class Util {

    private Util() {
    }

    /**
     * Tag of the host application: its package name.
     */
    static String getTag(Context context) {
        return context.getPackageName();
    }

    /**
     * The device id of {@link DeviceInformation}.
     */
    static String getDeviceId(Context context) {
        // Builds a new DeviceInformation on every call.
        return new DeviceInformation(context).getDeviceId();
    }
}
