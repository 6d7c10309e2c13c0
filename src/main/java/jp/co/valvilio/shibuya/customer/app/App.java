/*
 * Starts the app's process-wide services once, when the process creates the Application. onCreate
 * first fixes the build type through ShibuyaBuildStrategy, then builds the dependency graph
 * through Services and injects this instance. It then passes the injected values into static
 * configuration (Config, MockManager) and sets up image loading, telemetry, Adjust and Appboy
 * lifecycle callbacks. Next it picks production or staging endpoints and registers for push
 * notifications. Other code reaches the request queue, tracker, leak watcher and a stored
 * foreground context through getInstance and the getters here.
 */
package jp.co.valvilio.shibuya.customer.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.appboy.AppboyLifecycleCallbackListener;
import com.crashlytics.android.Crashlytics;
import com.microsoft.applicationinsights.library.ApplicationInsights;
import com.microsoft.applicationinsights.library.TelemetryClient;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import jp.co.valvilio.api.Config;
import jp.co.valvilio.api.ichiba.IchibaConfig;
import jp.co.valvilio.sdtd.mock.MockManager;
import jp.co.valvilio.sdtd.mock.MockProvider;
import jp.co.valvilio.sdtd.mock.MockService;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.common.AndroidUtils;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingManager;
import jp.co.valvilio.shibuya.customer.app.common.volley.VolleyImageCache;
import jp.co.valvilio.shibuya.customer.app.constants.Constants;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.controllers.discovery.DiscoveryController;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;
import jp.co.valvilio.shibuya.customer.app.utils.TrackingHelper;

public class App extends Application {

    /**
     * Assigned in onCreate; until then getInstance returns null.
     */
    private static App instance;

    @Inject MockService mockService;
    @Inject MockProvider mockProvider;
    @Inject LoginManager loginManager;
    @Inject RequestQueue requestQueue;
    @Inject ShibuyaManager shibuyaManager;

    @Inject
    @Named("staging")
    boolean isStaging;
    private TrackingHelper tracker;

    private boolean appPaused;
    private Context foreGroundActivityCtx;
    private RefWatcher refWatcher;
    /**
     * Stays 0 until onCreate reads the display width in pixels.
     */
    private int screenWidth = 0;

    /**
     * Static method to get app instance.
     *
     * @return An {@link App} instance.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by everything
        // onCreate touches.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because later steps read ShibuyaBuildStrategy.isRelease(), which stays
        // false until initialize sets it from BuildConfig.BUILD_TYPE.
        ShibuyaBuildStrategy.initialize();

        // This check is about the signing key, not the build type. StrictMode, Crashlytics and the
        // Application Insights key follow the signing check, while the tracker, the Adjust
        // environment and the endpoints follow ShibuyaBuildStrategy.
        final boolean isReleaseBuild = AndroidUtils.isNotDebugSigned(this);
        if (!isReleaseBuild) {
            enableStrictMode();
        }

        refWatcher = LeakCanary.install(this);
        // Set before the image loader and Application Insights setup below, which read
        // App.instance.
        instance = this;

        if (isReleaseBuild) {
            Crashlytics.start(this);
        }

        // Dependency Injection framework initialization.
        if (!Services.isInitialized()) {
            // Runs only when no graph exists yet. Otherwise this instance is not injected, its
            // @Inject fields keep their defaults (null and false), and the lines below pass those
            // defaults on.
            Services.create(getIocModule()).inject(this);
        }

        IchibaConfig.setApplicationId("YOUR_ICHIBA_APP_ID");
        // Must follow injection; it copies the injected flag into a static field that code outside
        // the graph can read.
        Config.isStaging = isStaging;

        MockManager.initialize(mockService, mockProvider);
        // The second argument is true for every build type except release.
        tracker = new TrackingHelper(this, !ShibuyaBuildStrategy.isRelease());

        // Image Loader init
        int threadPoolSize = Build.VERSION.SDK_INT >= 11 ? 3 : 1;
        // Three loader threads on API 11 and above, one below. 20971520 bytes is 20 × 1024 × 1024.
        // Only one size of each image is kept in the memory cache.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(instance)
                .threadPoolSize(threadPoolSize)
                // 20 MB disk cache
                .diskCacheSize(20971520)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);
        L.disableLogging();
        initializeApplicationInsights(isReleaseBuild);
        DiscoveryController.getInstance();
        DiscoveryController.initialize(this);
        // Read once; getScreenwidth returns this cached value and does not follow later display
        // changes.
        screenWidth = instance.getResources().getDisplayMetrics().widthPixels;

        String enviroment;
        // Adjust gets "production" only for the release build type; every other build type reports
        // "sandbox".
        if (ShibuyaBuildStrategy.isRelease()){
            enviroment = "production";
        }else{
            enviroment = "sandbox";
        }
        com.adjust.sdk.AdjustConfig config = new com.adjust.sdk.AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", enviroment);
        com.adjust.sdk.Adjust.onCreate(config);
        // Adjust needs onResume and onPause for each activity, and AdjustLifecycleCallbacks
        // forwards them.
        this.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        this.registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener());

        RakubinPingManager.INSTANCE.setPingManager(getApplicationContext());

        // Both branches set the same five values, one set for production and one for staging, and
        // both run before the notification hub is built below.
        if (ShibuyaBuildStrategy.isRelease()) {
            UrlConstants.setBaseUrl("https://api.app.example/api/V2/");
            PreferenceUtils.setSelectedURL(this, "https://api.app.example/api/V2/");
            UrlConstants.setConnectionString("Endpoint=sb://push-notification-prd-ns.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_PRODUCTION_SHARED_ACCESS_KEY");
            UrlConstants.setNotificationHubName("otk-push-notification-prd");
            UrlConstants.setShibuyaMapJson("https://storage.example/properties/shibuya/production");
        } else {
            UrlConstants.setBaseUrl("https://stg.api.app.example/api/V2/");
            PreferenceUtils.setSelectedURL(this, "https://stg.api.app.example/api/V2/");
            UrlConstants.setConnectionString("Endpoint=sb://push-notification-stg-ns.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_STAGING_SHARED_ACCESS_KEY");
            UrlConstants.setNotificationHubName("otk-push-notification-stg");
            UrlConstants.setShibuyaMapJson("https://storage.example/properties/shibuya/staging");
        }
        // The context must be set first, because the next two calls and the hub construction get
        // it back through getContext().
        ShibuyaNotificationManager.INSTANCE.setContext(this);
        NotificationsManager.handleNotifications(ShibuyaNotificationManager.INSTANCE.getContext(), "YOUR_GCM_SENDER_ID", NotificationReceiver.class);
        ShibuyaNotificationManager.INSTANCE.registerInBackground();

        // Replace any existing hub with one for the current endpoint
        ShibuyaNotificationManager notificationManager = ShibuyaNotificationManager.INSTANCE;
        // register() asks the manager for the open id.
        notificationManager.setShibuyaManager(shibuyaManager);
        if (notificationManager.hub != null) {
            notificationManager.unregister();
        }
        notificationManager.hub = new NotificationHub(Constants.getNotificationHubName(), Constants.getConnectionString(),
                notificationManager.getContext());
        // Registers only when a device id is already stored and the user is logged in; otherwise
        // the new hub is created but not registered.
        if (!TextUtils.isEmpty(PreferenceUtils.getNotificationDeviceID(notificationManager.getContext())) && LoginManager.instance.getLoginService().isLoggedIn()){
            notificationManager.register();
        }
    }

    /**
     * Helper method to get ref watcher.
     *
     * @param context An {@link Context} instance.
     * @return RefWatcher instance.
     */
    public static RefWatcher getRefWatcher(Context context) {
        // The cast requires the application context to be this App; any other Application type
        // throws ClassCastException.
        App application = (App) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * @return TrackingHelper configured according to the build type
     */
    public TrackingHelper getTracker() {
        // Null until onCreate has run.
        return tracker;
    }

    /**
     * @return the module used to build the dependency graph
     */
    protected Object getIocModule() {
        // Passing this lets AppModule provide the Application and its Context to the graph; a
        // subclass can override this method to build the graph from another module.
        return new AppModule(this);
    }

    /**
     * Sets up Application Insights with the key for the build type and sends sample telemetry.
     */
    private void initializeApplicationInsights(boolean isReleaseBuild) {
        if (isReleaseBuild) {
            // Both branches pass this App as context and application; only the instrumentation key
            // differs.
            ApplicationInsights.INSTANCE.setup(App.instance, App.instance, "YOUR_RELEASE_INSTRUMENTATION_KEY");
        } else {
            ApplicationInsights.INSTANCE.setup(App.instance, App.instance, "YOUR_DEBUG_INSTRUMENTATION_KEY");
        }

        ApplicationInsights.INSTANCE.start();
        TelemetryClient client = TelemetryClient.getInstance();
        HashMap<String, String> properties = new HashMap<>();
        properties.put("property1", "Customer Android");

        client.trackEvent("sample event", properties);
        client.trackTrace("sample trace");
        client.trackMetric("sample metric", 1);

    }

    /**
     * Called only for debug-signed builds. Disk reads, disk writes and network calls on the main
     * thread are logged, not made fatal.
     */
    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // Make sure there are no network calls on the Main Thread
                .penaltyLog()
                .build());
    }

    /**
     * Set foreGroundActivityCtx
     * @param foreGroundActivityCtx
     */
    public void setForeGroundActivityCtx(Context foreGroundActivityCtx) {
        // Keeps a strong reference to the given context until it is replaced.
        this.foreGroundActivityCtx = foreGroundActivityCtx;
    }

    public Context getForeGroundActivityCtx() {
       return this.foreGroundActivityCtx;
    }

    public void setmIsAppPaused(boolean mIsAppPaused) {
        this.appPaused = mIsAppPaused;
    }

    public int getScreenwidth() {
        return screenWidth;
    }

    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    public com.android.volley.toolbox.ImageLoader getVolleyImageLoader(){
        // Each call builds a new ImageLoader over the shared request queue with a new
        // VolleyImageCache, so callers who want one cache should keep the returned loader.
        return new com.android.volley.toolbox.ImageLoader(requestQueue, new VolleyImageCache());
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other callbacks do nothing.
     */
    static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            com.adjust.sdk.Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            com.adjust.sdk.Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
