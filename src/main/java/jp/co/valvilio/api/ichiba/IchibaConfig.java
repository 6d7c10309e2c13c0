package jp.co.valvilio.api.ichiba;

/**
 * You must keep in mind that configuration should be done before you use any Ichiba API.
 * <pre>
 * Make sure you do initialization code at App start-up. For example:
 *
 * {@code
 * public class IchibaApp extends Application {
 *     &#64;Override
 *     public void onCreate() {
 *         IchibaConfig.setApplicationId("&lt;YOUR_APPLICATION_ID&gt;");
 *     }
 * }
 * }
 *
 * Then, you should register <code>IchibaApp</code> in AndroidManifest.xml, such as:
 *
 * {@code
 * &lt;?xml version="1.0" encoding="utf-8"?&gt;
 * &lt;manifest xmlns:android="http://schemas.android.com/apk/res/android"
 *     package="com.example.app"&gt;
 *     &lt;application
 *         android:name=".IchibaApp"&gt;
 *     &lt;/application&gt;
 * &lt;/manifest&gt;
 * }
 * </pre>
 */
public class IchibaConfig {
    /**
     * Stays null until setApplicationId is called, and getApplicationId throws until then.
     */
    private static String applicationId = null;

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }

    /**
     * Fails fast with IllegalStateException when no id has been set. Passing null to the setter
     * resets it to this unset state.
     */
    public static String getApplicationId() {
        if (applicationId == null)
            throw new IllegalStateException("API has not been initialized. Call " +
                    IchibaConfig.class.getCanonicalName() + ".initialze()");
        return applicationId;
    }
}
