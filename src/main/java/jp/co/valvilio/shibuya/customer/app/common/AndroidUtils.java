/*
 * Reads the running package through PackageManager. isNotDebugSigned parses each signing
 * certificate and looks for the debug subject; getVersionName returns the version text. Both
 * return a fallback value instead of throwing when the package or its data cannot be read.
 */
package jp.co.valvilio.shibuya.customer.app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Package information of the running app.
 */
public final class AndroidUtils {

    /**
     * Subject of the certificate that the Android build tools sign debug builds with.
     */
    private static final String DEBUG_CERTIFICATE_SUBJECT = "CN=Android Debug";

    private AndroidUtils() {
    }

    /**
     * @param context any context of the app.
     * @return true when the app is signed and none of its certificates is the debug certificate.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNotDebugSigned(Context context) {
        Signature[] signatures;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the answer is false.
            return false;
        }
        // An unsigned package cannot be shown to be release-signed, so it also yields false.
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (Signature signature : signatures) {
                // Each signature's bytes are a DER-encoded certificate, so the factory can parse
                // them and expose the subject.
                X509Certificate certificate = (X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(signature.toByteArray()));
                // getName returns the RFC 2253 form, and a substring match is enough. A match on
                // any one certificate returns false.
                if (certificate.getSubjectX500Principal().getName().contains(DEBUG_CERTIFICATE_SUBJECT)) {
                    return false;
                }
            }
        } catch (CertificateException e) {
            // A certificate that cannot be parsed also yields false, so a true result needs every
            // certificate parsed and none of them matching.
            return false;
        }
        return true;
    }

    /**
     * @param context any context of the app.
     * @return the versionName of the app's package, or "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName becomes empty, so callers can use the result without a null
            // check.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
