package jp.co.valvilio.sdtd.versiontracker;

import android.content.Context;

/**
 * Allows application to track module versions.
 */
public abstract class VersionTracker {

    /**
     * Enumerates Rakuten specific modules to be tracked.
     */
    public enum Module {
        /**
         * Each constant's uid is sent as the appid. Changing a uid changes which module the server
         * sees.
         */
        MODULE_ANDROID_USER("A5734F69-EF11-47A1-92F8-49181C615B6F"),
        MODULE_ANDROID_POINTS("BEF6C2A3-7484-43DA-BF4D-C6623D7200BD"),
        MODULE_ANDROID_PING("F1128A37-7F7A-48E8-9FBB-569EC7BC4BC5"),
        MODULE_ANDROID_PUSH("F2B727E0-6E1C-4A99-8FEE-F41DD945B1BE"),
        MODULE_ANDROID_DEVICEINFORMATION("2E8A5E83-7617-47DC-94DF-F4778837293D"),
        MODULE_ANDROID_ANALYTICS("E3D982C1-707D-4BFB-B509-3001362254DF"),
        MODULE_ANDROID_FEEDBACK("1119AD1D-600D-4F11-B10A-99AF4124E7C4"),
        MODULE_ANDROID_TESTAPP("52934E04-7E8D-4950-9FC6-0078E9A151F6"),
        MODULE_ANDROID_MOCK("AFFCF722-68B9-4676-BDEF-04E85E8A2D47"),
        MODULE_ANDROID_PHONEVERIFY("6A0FF686-6CD8-4B5B-838A-CEC1F3B3E73A"),

        /**
         * @deprecated Refer to Discover identifier
         */
        @Deprecated
        MODULE_ANDROID_CROSSPROMOTION("01B32811-6692-41E5-AC8A-5E0D554E61FC"),
        /**
         * Shares its uid with MODULE_ANDROID_CROSSPROMOTION, so tracking either constant reports
         * the same appid.
         */
        MODULE_ANDROID_DISCOVER("01B32811-6692-41E5-AC8A-5E0D554E61FC"),
        MODULE_ANDROID_QUESTIONNAIRE("DD36D06C-BE1B-4E45-B98A-46325A16E9CD");

        private final String uid;

        Module(String uid) {
            this.uid = uid;
        }

        public final String getUid() {
            return uid;
        }
    }

    /**
     * Default singleton tracker for backwards compatibility.
     *
     * @deprecated Use {@code VersionTracker.getInstance(Context)}.
     */
    @Deprecated
    public static final VersionTracker LEGACY_TRACKER = new VersionTrackerLegacy();

    /**
     * Volatile, and only assigned inside the synchronized getInstance, so one tracker exists per
     * process.
     */
    private static volatile VersionTracker instance = null;

    /**
     * Created lazily on the first call. Context arguments passed in later calls are ignored.
     */
    public static synchronized VersionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new VersionTrackerImpl(context);
        }
        return instance;
    }

    /**
     * Tracks a module together with its version.
     *
     * @param module the module whose version is tracked.
     * @param versionString the version string.
     */
    public abstract void track(Module module, String versionString);
}
