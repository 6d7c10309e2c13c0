package jp.co.valvilio.shibuya.customer.app;

import android.text.TextUtils;

/**
 * Shibuya Build Strategy class.
 *
 */
public class ShibuyaBuildStrategy {

    private static boolean isRelease;

    private ShibuyaBuildStrategy() {
    }

    /**
     * Sets the release flag from the build type.
     */
    public static void initialize() {
        String buildType = BuildConfig.BUILD_TYPE;
        // Only the exact type "release" counts; any other value, including null, is non-release.
        if (TextUtils.equals(buildType, "release")) {
            setIsRelease(true);
        } else {
            setIsRelease(false);
        }
    }

    /**
     * @return whether this is a release build
     */
    public static boolean isRelease() {
        return isRelease;
    }

    /**
     * @param isRelease whether this is a release build
     */
    public static void setIsRelease(boolean isRelease) {
        ShibuyaBuildStrategy.isRelease = isRelease;
    }
}
