/*
 * Supplies the shared frame for full-screen screens: child layouts go into content_frame inside
 * activity_base, and the window also supplies the action bar, the navigation drawer, a progress
 * overlay and a fragment_base container that slides in for login and other overlays. Login and
 * logout both begin with a check of the contacts and accounts permissions under request code 103,
 * and contactsPermissionPending tells onRequestPermissionsResult which flow to resume. Network
 * requests that screens start are kept in pendingRequests, so the no-internet dialog can re-queue
 * them on retry. Each start registers the activity with the ping manager, whose reply can replace
 * the whole task with a too-old, closed or maintenance screen, or show a prompt.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.android.volley.Request;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.co.valvilio.sdtd.ping.model.PingResponse;
import jp.co.valvilio.sdtd.user.util.LoginHelper;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.Services;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.ShibuyaNotificationManager;
import jp.co.valvilio.shibuya.customer.app.common.dialog.SimpleAlertDialog;
import jp.co.valvilio.shibuya.customer.app.common.error.ErrorHandler;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingManager;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingService;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.home.ApplicationTooOldActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.MaintenanceScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.ServiceClosedActivity;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginMainFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.login.LogoutDialog;
import jp.co.valvilio.shibuya.customer.app.ui.maps.SurveyDialog;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.utils.AnimationUtility;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Base activity for full screen activity.
 */
public abstract class BaseActivity extends FragmentActivity
        implements SimpleAlertDialog.OnAlertDialogListener,
        RakubinPingService,
        NoInternetDialog.NoInternetDialogDismissListener,
        ServiceErrorFragment.ServiceErrorDismissListener,
        LogoutDialog.LogoutDialogDismissListener {

    /**
     * Filled by bindActionBarViews, like the other action bar views below; each stays null until a
     * subclass calls it.
     */
    public ImageView backButton;

    public ImageView hamburgerButton;

    /**
     * Both icons are looked up in bindActionBarViews, but only firstIcon gets the touch fade.
     */
    public ImageView firstIcon;
    public ImageView secondIcon;

    public TextView titleView;

    public DrawerLayout drawerLayout;

    public ImageView partnerLogo;

    public ImageView activeOrderIcon;

    /**
     * logout clears it to empty text with no background.
     */
    public TextView cartCount;

    /**
     * Set by setCommonNavigation, either to the fragment already in left_drawer or to a newly
     * added one.
     */
    public NaviFragment naviFragment;

    /**
     * Each attached BaseFragment holds this same list as its requests field.
     * removeFinishedRequests prunes it, and onNoInternetRetry re-queues whatever is left.
     */
    public ArrayList<Request> pendingRequests = new ArrayList<>();

    /**
     * Whether the overlay in fragment_base is currently shown.
     */
    protected boolean loading = false;

    /**
     * Passed to the login fragment as IS_FROM_SEARCH when showLoginFragment builds its arguments.
     */
    public boolean fromSearch = false;

    /**
     * Set by the global graph in the constructor, before onCreate runs.
     */
    @Inject
    public ShibuyaManager shibuyaManager;

    public SurveyDialog surveyDialog;

    /**
     * Static, so there is one count across all instances. Each onResume raises it; onPause lowers
     * it for every class except ActiveOrderDetailsActivity.
     */
    public static int activeCount = 0;

    /**
     * Tells which flow asked for permissions under code 103. True means startLogin, which resumes
     * with showLoginFragment; false means onLogoutConfirmed, which resumes with startAuth.
     */
    public boolean contactsPermissionPending = false;

    /**
     * Created in onCreate with this activity.
     */
    public ErrorHandler errorHandler = null;

    private LinearLayout progressLayout;

    private ShibuyaNotificationManager notificationManager;

    /**
     * Given by startLogin. It hears of login in onAuthResult and of logout in logout, and both
     * calls are skipped while it is null.
     */
    LoginStatusChangedListener loginStatusListener;

    /**
     * pageName, channelName and authFailed are saved by startLogin, so showLoginFragment can still
     * pass them after the permission dialog returns.
     */
    private String pageName;

    private String channelName;

    private boolean authFailed;

    /**
     * Saved by onLogoutConfirmed and handed to LoginHelper.startLogout by startAuth, which may run
     * later from the permission callback.
     */
    private boolean loginPending;

    /**
     * The last custom prompt shown. onPingResponse checks it so that a second CUSTOM_PROMPT ping
     * does not stack another dialog.
     */
    private SimpleAlertDialog alertDialog = null;

    public BaseActivity() {
        // Injection happens at construction, so shibuyaManager is already set when any lifecycle
        // method runs.
        Services.getGlobalGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // These lookups need the views already in the window, so a subclass has to call
        // setContentView before super.onCreate. Otherwise progressLayout is null and the
        // setOnClickListener call below throws.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        progressLayout = (LinearLayout) findViewById(R.id.progressbar_layout);

        // A clickable view consumes taps, so while the progress view is showing, nothing beneath
        // it reacts.
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        notificationManager = ShibuyaNotificationManager.INSTANCE;
        // The analytics library is given the application object, not this activity.
        Config.setContext(App.getInstance());
        errorHandler = new ErrorHandler(this);
    }

    /**
     * The method is used to add the content of the parent activity contents to child activity.
     *
     * @param view view
     */
    @Override
    public void setContentView(final View view) {
        ViewGroup parent = getContentFrame();
        parent.addView(view);
    }

    /**
     * The method is used to link the layout id of the parent activity contents to child activity.
     *
     * @param layoutResID layoutResID
     */
    @Override
    public void setContentView(final int layoutResID) {
        ViewGroup parent = getContentFrame();
        LayoutInflater inflater = getLayoutInflater();
        // With attachToRoot set to true, the inflated views go straight into content_frame and
        // need no further adding.
        inflater.inflate(layoutResID, parent, true);
    }

    /**
     * The method is used to add the params contents of the parent activity contents to child
     * activity.
     *
     * @param view   view
     * @param params params
     */
    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        ViewGroup parent = getContentFrame();
        parent.addView(view, params);
    }

    /**
     * Every setContentView overload passes through here. The shell is inflated again each time,
     * and the no-title feature is requested before super.setContentView, as Android requires.
     * Because a feature request after content has been set throws, a second call to any overload
     * on the same activity throws.
     */
    private ViewGroup getContentFrame() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(R.layout.activity_base);
        return (ViewGroup) findViewById(R.id.content_frame);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // register this activity to handle ping responses
        RakubinPingManager.INSTANCE.pingService = this;
        // The manager holds a single service, so the activity started most recently receives the
        // reply in onPingResponse. Each start pings again, so a screen that comes back to the
        // front has its status checked again.
        RakubinPingManager.INSTANCE.ping();
    }

    /**
     * Needs bindActionBarViews to have run, because it uses hamburgerButton, and needs a
     * drawer_layout in the window.
     */
    public void setCommonNavigation() {

        hamburgerButton.setVisibility(View.VISIBLE);
        // A drawer fragment restored with the activity is reused rather than added again.
        if (getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof NaviFragment) {
            naviFragment = (NaviFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        } else {
            naviFragment = NaviFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the add possibly not surviving a restore.
            getSupportFragmentManager().beginTransaction().add(
                    R.id.left_drawer, naviFragment).commitAllowingStateLoss();
        }

        hamburgerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer-open event is tracked only on opening, not on closing.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    App.getInstance().getTracker().trackDrawerOpen();
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }


    /**
     * Lock the drawer from being opened/closed.
     */
    public final void lockDrawer() {
        // The user can no longer swipe the drawer open, but openDrawer calls such as the
        // hamburger's still work.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Close the drawer.
     */
    public final void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Adds a loader on the view.
     */
    public final void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }
    /**
     * The method is used to remove the loader from the view.
     */
    public final void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

   /**
     * Called by subclasses to remove finished requests from the list of pending requests.
     */
    public final void removeFinishedRequests() {
        // Iterates over a copy, so removing from pendingRequests inside the loop cannot throw
        // ConcurrentModificationException. For example, with request A delivered and request B
        // still waiting, only B is left.
        for (Request request : new ArrayList<>(pendingRequests)) {
            if (request.hasHadResponseDelivered()) {
                pendingRequests.remove(request);
            }
        }
    }


    /** Starts the process of logging into the app when the user is not logged in.
     *  This checks for and requests the necessary Android permissions first.
     * @param loginStatusChangedListener listener to inform the caller on login events
     */
    public final void startLogin(final LoginStatusChangedListener loginStatusChangedListener,
                                  final String pageName, final String channelName,
                                  final boolean authFailed) {
        // Saved before the permission check, so a later grant can resume the login with the same
        // values.
        this.loginStatusListener = loginStatusChangedListener;
        this.pageName = pageName;
        this.channelName = channelName;
        this.authFailed = authFailed;

        if (CommonUtils.isMarshmallowOrAbove()) {
            // Marshmallow (version 23) forces permissions to be requested and allowed explicitly
            int contactsPermPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS);
            int accountsPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.GET_ACCOUNTS);
            if (contactsPermPermission != PackageManager.PERMISSION_GRANTED
                    || accountsPermission != PackageManager.PERMISSION_GRANTED) {
                // Marks the request as coming from login, so onRequestPermissionsResult resumes
                // with showLoginFragment.
                contactsPermissionPending = true;
                // Both permissions are asked for together under code 103, the same code that
                // onLogoutConfirmed uses.
                ActivityCompat.requestPermissions(this, new String[] {
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS}, 103);
                // Login stops here and resumes only if the user grants both permissions.
                return;
            }
        }

        // Android is less than version 23 or permissions are already accepted
        showLoginFragment();
    }

    /**
     * Shows the overlay, then replaces fragment_base with a fresh LoginMainFragment that carries
     * the tracking names, the auth-failure flag and the search flag saved earlier.
     */
    public final void showLoginFragment() {
        showLoadingOverlay();
        Bundle args = new Bundle();
        args.putString("track_page_name", pageName);
        args.putString("track_channel_name", channelName);
        args.putBoolean("arg.auth.fail", this.authFailed);
        args.putBoolean("IS_FROM_SEARCH", fromSearch);
        Fragment fragment = LoginMainFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(
                R.id.fragment_base, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                            final String[] permissions,
                                            final int[] grantResults) {
        switch (requestCode) {
            case 103: {
                // Acts only on exactly two results that are both granted. A denial of either, or
                // an interrupted request that gives an empty array, leaves the flow stopped
                // without any message.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (contactsPermissionPending) {
                        showLoginFragment();
                    } else {
                        startAuth();
                    }
                }
                // Returns here, so code 103 is never passed to the superclass.
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Shows the slide in Animation during the loading.
     */
    private void showLoadingOverlay() {
        // Set here and cleared by hideLoadingOverlay, around the slide of fragment_base.
        loading = true;
        AnimationUtility.slideInView(this, findViewById(R.id.fragment_base));
    }

    /**
     * Hides the slide out Animation after login.
     */
    public final void hideLoadingOverlay() {
        loading = false;
        AnimationUtility.slideOutView(this, findViewById(R.id.fragment_base));
    }

    /**
     * caches references to the views in the action bar
     */
    protected void bindActionBarViews() {
        // Call this after setContentView, since every view is looked up under bar_action in the
        // window. partnerLogo, titleView, cartCount and activeOrderIcon get no listeners here.
        View bar = findViewById(R.id.bar_action);
        backButton = (ImageView) bar.findViewById(R.id.back);
        hamburgerButton = (ImageView) bar.findViewById(R.id.hamburger);
        firstIcon = (ImageView) bar.findViewById(R.id.icon1);
        secondIcon = (ImageView) bar.findViewById(R.id.icon2);
        partnerLogo = (ImageView) bar.findViewById(R.id.partner_logo);
        titleView = (TextView) bar.findViewById(R.id.title);
        cartCount = (TextView) bar.findViewById(R.id.cart_count);
        activeOrderIcon = (ImageView) bar.findViewById(R.id.active_order_icon);

        // Runs on every touch event, press and release alike. Returning false leaves the touch
        // unconsumed, so click listeners set elsewhere still fire; the fade is only feedback.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AnimationUtility.startAlphaAnimation(backButton, BaseActivity.this);
                return false;
            }
        });

        hamburgerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AnimationUtility.startAlphaAnimation(hamburgerButton, BaseActivity.this);
                return false;
            }
        });

        firstIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AnimationUtility.startAlphaAnimation(firstIcon, BaseActivity.this);
                return false;
            }
        });
    }

    /**
     * Called when authentication is done.
     *
     * @param openId The openId received by authentication
     * @param nav    whether to restart this activity to show the merchants screen
     */
    public void onAuthResult(final String openId, boolean nav) {
        // Remove the loader from authentication screen.
        hideLoadingOverlay();

        // The listener learns of the login before any restart, while this activity is still alive.
        if (loginStatusListener != null) {
            loginStatusListener.onLoginStatusChanged(true, openId);
        }

        if (nav) {
            // Restarts the same concrete class. With CLEAR_TOP, any activities above an existing
            // instance of it are removed, and the extra carries the request to show the merchants
            // screen.
            Intent intent = new Intent(BaseActivity.this, BaseActivity.this.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
            finish();
            startActivity(intent);
        }
    }

    public final void showFragment(final Fragment f) {
        // Acts only while the container is hidden. A call made while another overlay is up is
        // dropped, not queued.
        if (findViewById(R.id.fragment_base).getVisibility() == View.GONE) {
            showLoadingOverlay();
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment_base, f).commitAllowingStateLoss();
        }
    }

    /**
     * Performs logout operations.
     * - Hides the loader
     * - Clears the stored openId and the cookies
     * - Clears the cart count
     * - Informs the login status listener
     * - Clears the local product data
     * - Unregisters the notifications
     */
    public void logout() {
        // Runs whether the server logout succeeded or failed, because startAuth calls it from both
        // callbacks.
        hideProgress();

        // clear from preferences
        PreferenceUtils.setOpenId(null);
        // The sync manager is created before the web cookie store is cleared.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        // Needs bindActionBarViews to have run; otherwise cartCount is null.
        cartCount.setText("");
        cartCount.setBackgroundResource(0);
        if (loginStatusListener != null) {
            loginStatusListener.onLoginStatusChanged(false, null);
        }

        // The database helper is initialised with this activity just before the stored products
        // are deleted. After that, notifications are unregistered.
        DataBaseHelper.init(this);
        DataBaseQuery.deleteAllProducts();
        notificationManager.unregister();
    }

    @Override
    public final void onLogoutConfirmed(final boolean shibuyaLogin) {
        // Permission check for login
        this.loginPending = shibuyaLogin;
        // Same check as startLogin, but contactsPermissionPending is set to false, so the
        // permission result resumes with startAuth instead of the login screen.
        if (CommonUtils.isMarshmallowOrAbove()) {
            // Marshmallow (version 23) forces permissions to be requested and allowed explicitly
            int contactsPermPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS);
            int accountsPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.GET_ACCOUNTS);
            if (contactsPermPermission != PackageManager.PERMISSION_GRANTED
                    || accountsPermission != PackageManager.PERMISSION_GRANTED) {
                contactsPermissionPending = false;
                ActivityCompat.requestPermissions(this, new String[] {
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS}, 103);
                // Logout waits for the permission result; if either permission is denied,
                // startAuth never runs.
                return;
            }
        }

        // Android is less than version 23 or permissions are already accepted
        startAuth();
    }

    @Override
    public final void onNoInternetRetry() {
        // Taps on the dialog's settings button end up here. Every pending request not yet
        // answered is given the retry policy again and re-added to the queue.
        removeFinishedRequests();
        // Finished requests are dropped first. If nothing is left to resend, onDismiss runs
        // instead.
        if (pendingRequests != null && !pendingRequests.isEmpty()) {

            for (Request request : pendingRequests) {
                // Each request gets the shared retry policy again and has caching turned off, so
                // its answer comes from the network. It is then re-added to the shared queue.
                ShibuyaManager.applyRetryPolicy(request);
                request.setShouldCache(false);
                shibuyaManager.requestQueue.add(request);
            }
        } else {
            onDismiss();
        }
    }

    @Override
    public final void onNoInternetDialogClosed() {
        // Pairs with the showProgress call that the dialog's settings button makes. It also runs
        // on a plain dismiss or cancel.
        hideProgress();
    }

    /**
     * Starts the authentication process.
     */
    public final void startAuth() {
        // logs out locally whatever the result of the authentication
        LoginHelper.AuthCallback callback = new LoginHelper.AuthCallback() {
            // Both outcomes clear local state, so the device ends up logged out even if the server
            // call fails.
            @Override
            public final void onSuccess(final Object result) {
                logout();
            }

            @Override
            public final void onError(final Exception ex) {
                logout();
            }
        };
        // loginPending comes from onLogoutConfirmed.
        LoginHelper.startLogout(this, loginPending, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts resumed activities app-wide through the static field.
        activeCount++;
        // Lifecycle collection starts here and is paused in onPause, so it follows the activity's
        // visibility.
        Config.collectLifecycleData(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An ActiveOrderDetailsActivity stays counted after it pauses; every other subclass counts
        // only while resumed.
        if (!(this instanceof ActiveOrderDetailsActivity)) {
            activeCount--;
        }
        Config.pauseCollectingLifecycleData();
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onNavigationHook() {
    }

    /**
     * Clears the reference held in each pending request.
     */
    public final void cancelPendingRequests() {
        // The list keeps its entries; only each request's queue reference changes.
        if (pendingRequests != null) {
            for (Request request : pendingRequests) {
                request.setRequestQueue(null);
            }
        }
    }

    /**
     * This method will handle Ping Response with messages which app has received.
     *
     * @param pingResponse - Ping response from the server.
     */
    @Override
    public final void onPingResponse(final PingResponse pingResponse) {
        // Message and link are read once and passed on as extras. SERVICE_CLOSED gets both,
        // UNDER_MAINTENANCE gets only the message, and APPLICATION_TOO_OLD gets neither.
        String messageToShow = pingResponse.getMessage();
        String link = pingResponse.getLink();
        switch (pingResponse.getStatusCode()) {
            case APPLICATION_TOO_OLD:
                Intent intent = new Intent(BaseActivity.this, ApplicationTooOldActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the whole task, so back cannot return
                // to an earlier screen. finish and a zero transition then close this activity
                // without animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case SERVICE_CLOSED:
                intent = new Intent(BaseActivity.this, ServiceClosedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ping_message", messageToShow);
                intent.putExtra("ping_link", link);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case UNDER_MAINTENANCE:
                intent = new Intent(BaseActivity.this, MaintenanceScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ping_message", messageToShow);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case CUSTOM_PROMPT:
                // A prompt already on screen absorbs repeat pings instead of stacking another one.
                if (alertDialog != null && alertDialog.getDialog() != null
                        && alertDialog.getDialog().isShowing()) {
                    return;
                }

                // A null server message falls back to the built-in prompt body.
                String message = messageToShow == null
                        ? getString(R.string.custom_prompt_body) : messageToShow;
                SimpleAlertDialog.Builder builder = new SimpleAlertDialog.Builder(
                        message, getString(R.string.custom_prompt_positive));
                builder.negativeButton = getString(R.string.custom_prompt_negative);
                builder.title = getString(R.string.custom_prompt_title);
                alertDialog = builder.build();
                // The tag is the simple name of BaseActivity for every subclass.
                alertDialog.show(getSupportFragmentManager(), BaseActivity.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the store page of the app, then finishes this activity.
     */
    @Override
    public void onPositiveClick() {
        // The market URI opens a store app. If no activity handles it, the web store page for this
        // package opens instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=jp.co.valvilio.shibuya.customer.app")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + this.getPackageName())));
        }
        // Finishes in both cases, after the store has been opened.
        finish();
    }

    /**
     * Dismisses the custom prompt.
     */
    @Override
    public void onNegativeClick() {
        // Guarded so that a click arriving before any prompt was created does nothing.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
