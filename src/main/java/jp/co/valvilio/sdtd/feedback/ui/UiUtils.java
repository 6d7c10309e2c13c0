/*
 * Checks connectivity for the feedback screens: a missing active network and one that is not
 * connected both count as unavailable. No instance can be made.
 */
package jp.co.valvilio.sdtd.feedback.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers for the feedback screens.
 */
final class UiUtils
{
    private UiUtils()
    {
    }
    
    /**
     * True when the device has a connected network.
     */
    static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
