// Stand-in for Google Play services' GooglePlayServicesUtil (play-services-base), which no registry here serves.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

/**
 * Location is what the app uses Play services for; here the platform's location service stands in
 * for them, so they count as available when that service exists.
 */
public final class GooglePlayServicesUtil {
    /** Error code of missing services. */
    public static final int SERVICE_MISSING = 1;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) instanceof LocationManager
                ? ConnectionResult.SUCCESS : SERVICE_MISSING;
    }

    /**
     * requestCode is ignored here; the Play services dialog uses it to open its install or update
     * screen, while OK here only closes the dialog.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Location services are not available (" + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
