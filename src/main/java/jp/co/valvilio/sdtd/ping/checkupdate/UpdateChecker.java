/*
 * Decides whether a newer build of an app is available by scraping its public store page. It
 * compares the listed version with the installed one, and the listed minimum OS version with the
 * device's. checkForUpdate is the entry point: while the last attempt is under an hour old it
 * returns the result cached in preferences, and otherwise it calls fetchUpdateResult and saves
 * both the new result and the attempt time. The public preferences and context fields must be
 * assigned before the first call, because the cache, the package name and the installed-version
 * lookup all read them.
 */
package jp.co.valvilio.sdtd.ping.checkupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Selector;

public class UpdateChecker {

    /**
     * 1000 * 60 * 60 = 3,600,000 ms; a cached result is reused while the last attempt is younger
     * than this.
     */
    private static final long timeBetweenChecksInMilliSeconds = 1000 * 60 * 60; // 1 hour

    /**
     * Backs the two cache keys "lastUpdateCheck" (epoch millis) and "updateResult" (enum name); it
     * is read and written without null checks, so it must be set before checkForUpdate.
     */
    public SharedPreferences preferences;

    public Context context;

    private String packageId = null;
    private boolean forceCheckUpdate;

    public void setForceCheckUpdate(boolean forceCheckUpdate) {
        this.forceCheckUpdate = forceCheckUpdate;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public enum UpdateResult {
        /**
         * Indicates that there is a newer version in the app store which is compatible with the
         * users Android OS version.
         */
        NEWER_VERSION_AVAILABLE,
        /**
         * Indicates that there is a newer version in the app store which is NOT compatible with the
         * users Android OS version.
         */
        VERSION_INCOMPATIBLE,
        /**
         * Indicates that the version running on the device is the latest version.
         */
        NO_NEW_VERSION,
        /**
         * Indicates that we couldn't determine the version in the app store or the Android
         * version it requires.
         */
        UNKNOWN;

        /**
         * valueOf throws for null and for any name not in the enum, and both cases fall back to
         * UNKNOWN, so a missing or corrupted stored value reads as UNKNOWN.
         */
        public static UpdateResult toUpdateResult(String value) {
            UpdateResult result;
            try {
                result = UpdateResult.valueOf(value);
            } catch (Exception e) {
                result = UNKNOWN;
            }
            return result;
        }
    }

    /**
     * lastUpdate defaults to 0, so the first call always fetches. For example, with a last attempt
     * at T and now at T + 30 min, the stored result is returned. If fetchUpdateResult throws,
     * neither the time nor the result is saved, so the next call tries again at once. synchronized
     * keeps two callers on the same instance from fetching together.
     */
    public final synchronized UpdateResult checkForUpdate() throws Exception {
        UpdateResult result;
        long lastUpdate = getLastTimeTriedUpdate();

        if (!forceCheckUpdate && (lastUpdate + timeBetweenChecksInMilliSeconds) > System.currentTimeMillis()) {
            result = getLastUpdateResult();
        } else {
            result = fetchUpdateResult();
            setLastTimeTriedUpdate();
            setUpdateResult(result);
        }
        return result;
    }

    private String getPackageName() {
        // The override makes both the store URL and the installed-version lookup use the same
        // other package name.
        return (packageId != null) ? packageId : context.getPackageName();
    }

    private UpdateResult fetchUpdateResult() throws Exception {
        UpdateResult result;
        String requiredVersion;
        String version;
        try {
            // The first matched element's text becomes the store version and the second the OS
            // requirement, in the order the selector returns them; if fewer match, the missing
            // slots stay null.
            String[] values = new String[2];
            String link = String.format("https://play.google.com/store/apps/details?id=%s&hl=en", getPackageName());
            // The timeout's argument is lost in the shrunk call; 30 s is jsoup's own default.
            Iterator<Element> valueElements = Selector.select("[itemprop=softwareVersion],[itemprop=operatingSystems]",
                    Selector.select("div", Jsoup.connect(link).timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com")
                            .get())).iterator();

            int i = 0;
            while (valueElements.hasNext()) {
                values[i] = valueElements.next().text();
                i++;
            }

            version = values[0];
            // Only the first word of the requirement is kept, so "4.1 and up" becomes "4.1".
            requiredVersion = values[1] != null ? values[1].split(" ")[0] : null;
        } catch (Exception e) {
            throw e;
        }

        // Used when the package lookup throws, for example when that package is not installed on
        // the device.
        String currentVersion = "1.0";
        try {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                currentVersion = packageInfo.versionName;
            } catch (Exception e) {
                // do nothing
            }

            // A value with no digit at all cannot be compared meaningfully as a version, so it
            // yields UNKNOWN instead.
            if (version == null || requiredVersion == null || !version.matches(".*\\d+.*") || !requiredVersion.matches(".*\\d+.*")) {
                result = UpdateResult.UNKNOWN;
            } else {
                DefaultArtifactVersion marketArtifactVersion = new DefaultArtifactVersion(version);

                // The installed version is parsed only once it is known to be non-empty.
                if (!TextUtils.isEmpty(currentVersion) && new DefaultArtifactVersion(currentVersion).compareTo(marketArtifactVersion) < 0) {
                    String androidVersion = Build.VERSION.RELEASE;

                    DefaultArtifactVersion android = new DefaultArtifactVersion(androidVersion);
                    DefaultArtifactVersion newAndroidVersion = new DefaultArtifactVersion(requiredVersion);
                    // Example: installed 1.2.0, store 1.3.0, requirement 4.1. On device release
                    // 5.0, 4.1 <= 5.0 gives NEWER_VERSION_AVAILABLE; on 4.0 it gives
                    // VERSION_INCOMPATIBLE.
                    boolean compatible = newAndroidVersion.compareTo(android) <= 0;

                    result = compatible ? UpdateResult.NEWER_VERSION_AVAILABLE :
                            UpdateResult.VERSION_INCOMPATIBLE;
                } else {
                    // Also reached when the installed version is empty, or equal to or above the
                    // store version.
                    result = UpdateResult.NO_NEW_VERSION;
                }
            }
            return result;
        } catch (Exception e) {
            throw e;
        }

    }

    private long getLastTimeTriedUpdate() {
        return preferences.getLong("lastUpdateCheck", 0);
    }

    private void setLastTimeTriedUpdate() {
        // commit writes synchronously, so the timestamp is on disk before checkForUpdate returns.
        preferences.edit().putLong("lastUpdateCheck", System.currentTimeMillis()).commit();
    }

    private UpdateResult getLastUpdateResult() {
        String lastUpdateResultValue = preferences.getString("updateResult", UpdateResult.UNKNOWN.toString());
        return UpdateResult.toUpdateResult(lastUpdateResultValue);
    }

    private void setUpdateResult(UpdateResult result) {
        preferences.edit().putString("updateResult", result.toString()).commit();
    }
}
