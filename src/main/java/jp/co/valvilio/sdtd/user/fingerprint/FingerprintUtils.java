/*
 * Picks the fingerprint service for the running device: the platform-backed implementation on
 * Android M and later, otherwise a fallback whose isAvailable returns false and whose authenticate
 * reports an error.
 */
package jp.co.valvilio.sdtd.user.fingerprint;

import android.content.Context;
import android.os.Build;

import jp.co.valvilio.sdtd.user.LoginService;

public class FingerprintUtils {
    public static FingerprintService createService(final Context context, final LoginService loginService) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new FingerprintServiceImpl(context, loginService);
        } else {
            return new UnsupportedFingerprintService();
        }
    }
}
