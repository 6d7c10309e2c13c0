/*
 * Runs the side navigation menu inside a BaseActivity. Menu rows open pages through one shared
 * WebViewActivity intent, start other activities or show a fragment, and the visible rows switch
 * between a logged-in and a logged-out layout. onAttach must supply a BaseActivity, which the
 * handlers use to close the drawer or start screens. onCreateView binds the views and builds the
 * web intent, and onResume re-reads login state to redraw the menu. Login results arrive through
 * onLoginStatusChanged, which redraws the menu, can replay a My Page tap that started a login, and
 * rebroadcasts the status.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.ui.discovery.DiscoverActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.ReportFeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginBroadCast;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.login.LogoutDialog;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.PreviouslyPurchaseProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;
import jp.co.valvilio.shibuya.customer.app.utils.UIUtilis;

/**
 * {@link NaviFragment} a {@link Fragment} containing the navigation menu
 */
public class NaviFragment extends Fragment implements LoginStatusChangedListener {
    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by the binder's unbind. They are
     * package-private so the binder can set them, and they hold views only between those two
     * calls.
     */
    @BindView(R.id.menu_login)
    Button mMenuLogin;
    @BindView(R.id.menu_create_account)
    TextView mMenuCreateAccount;
    @BindView(R.id.fingerprint_layout)
    RelativeLayout mFingerprintLayout;
    @BindView(R.id.menu_username)
    TextView mMenuUserName;
    @BindView(R.id.fingerprint_line)
    View mFingerprintLine;
    @BindView(R.id.logout_line)
    View mLogoutLine;
    @BindView(R.id.discovery_divider_taller)
    View mDiscoveryDividerTaller;
    @BindView(R.id.discovery_divider_shorter)
    View mDiscoveryDividerShorter;
    @BindView(R.id.help)
    TextView mHelp;
    @BindView(R.id.my_page_layout)
    LinearLayout mMyPageLayout;
    @BindView(R.id.logout_layout)
    LinearLayout mLogoutLayout;
    @BindView(R.id.version)
    TextView mVersionView;
    @BindView(R.id.push_line)
    View mPushLine;
    @BindView(R.id.fingerprint_toggle)
    Switch mFingerprintSwitch;

    private View rootView;
    /**
     * Set in onAttach and cleared in onDetach. Every handler dereferences it, so they depend on
     * running while the fragment is attached.
     */
    private BaseActivity activity;
    /**
     * Set when My Page is tapped while logged out; onLoginStatusChanged uses it to reopen My Page
     * once login succeeds.
     */
    private boolean openMyPageOnLogin;
    /**
     * One intent reused by every web row. Each handler overwrites both web_url and web_title
     * before starting it, so neither extra from an earlier row carries over.
     */
    private Intent webIntent;

    /**
     * Create instance of a newFragment
     *
     * @return NaviFragment
     */
    public static NaviFragment newInstance() {
        return new NaviFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_navi, container, false);
        // Must run before any bound field is touched; the version text on the next lines depends
        // on it.
        ButterKnife.bind(this, rootView);

        // Built here because onAttach has already set activity by now, giving the intent a
        // context.
        webIntent = new Intent(activity, WebViewActivity.class);

        // The version string resource is a format pattern whose one argument is the app's version
        // name.
        mVersionView.setText(String.format(getString(R.string.version), PreferenceUtils.getAppVersionName(activity)));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a login or logout made on another screen shows when the menu
        // comes back.
        refreshMenu();
    }

    public final void refreshMenu() {
        // Login state comes from the login service and the displayed name from preferences; the
        // two are read separately.
        boolean loggedIn = LoginManager.instance.getLoginService().isLoggedIn();
        String userName = PreferenceUtils.getUsername(activity);

        updateMenu(loggedIn, userName);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // A host that is not a BaseActivity is rejected at attach time with a message naming
            // the context, rather than failing later in a click handler.
            activity = (BaseActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " does not extend Base Activity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.menu_login)
    public void loginMenuClicked() {
        // The drawer closes before login starts; the fragment passes itself as the first argument
        // to startLogin.
        activity.drawerLayout.closeDrawers();

        activity.startLogin(this, "side", "menu", false);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.menu_create_account)
    public void createAccountMenuClicked() {
        webIntent.putExtra("web_url", "https://id.example/rms/nid/registfwd?service_id=top");
        webIntent.putExtra("web_title", getString(R.string.register_account));
        startActivity(webIntent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.navi_shopping)
    public void naviShoppingClicked() {
        activity.drawerLayout.closeDrawers();
        // Starting MerchantsActivity and then finishing the host replaces the current screen
        // instead of stacking shopping on top of it.
        startActivity(new Intent(activity, MerchantsActivity.class));
        activity.finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.repurchase_layout)
    public void repurchaseClicked() {
        activity.drawerLayout.closeDrawers();
        // Skips the start when the host already is this screen, so repeated taps don't stack
        // copies.
        if (!(activity instanceof PreviouslyPurchaseProductActivity)) {
            activity.startActivity(new Intent(activity, PreviouslyPurchaseProductActivity.class));
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.my_page_layout)
    public void myPageClicked() {
        boolean loggedIn = LoginManager.instance.getLoginService().isLoggedIn();

        // When logged out, the flag records the tap so onLoginStatusChanged can replay it with
        // performClick after a successful login.
        if (!loggedIn) {
            openMyPageOnLogin = true;
            activity.startLogin(this, "side", "menu", false);
        } else {
            activity.drawerLayout.closeDrawers();
            if(!(activity instanceof MyOrdersActivity)) {
                //for tracking
                App.getInstance().getTracker().pushToServerOpenMyOrders();
                //delay for 100ms
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // activity is read when the runnable runs, 100 ms after posting, not when
                        // it was posted.
                        startActivity(new Intent(activity, MyOrdersActivity.class));
                    }
                }, 100);
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.feedback_layout)
    public void closeMenuClicked() {
        activity.drawerLayout.closeDrawers();
        if(!(activity instanceof ReportFeedbackActivity)) {
            //for tracking
            App.getInstance().getTracker().pushToServerSendFeedback();
            //delay for 100ms
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(activity, ReportFeedbackActivity.class));
                }
            }, 100);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tutorial_layout)
    public void tutorialClicked() {
        webIntent.putExtra("web_url", "https://delivery.example/premium");
        webIntent.putExtra("web_title", getString(R.string.menu_tutorial));
        startActivity(webIntent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.faq_layout)
    public void faqClicked() {
        webIntent.putExtra("web_url", "https://service.example/faq/");
        webIntent.putExtra("web_title", getString(R.string.menu_faq));
        startActivity(webIntent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.help)
    public void helpClicked() {

        webIntent.putExtra("web_url", "https://faq.example/app/answers/detail/a_id/16336");
        // The help row uses the FAQ title string but opens a different page.
        webIntent.putExtra("web_title", getString(R.string.menu_faq));
        startActivity(webIntent);


    }

    @SuppressWarnings("unused")
    @OnClick(R.id.logout_layout)
    public void logoutClicked() {
        /* Clear the address outside/inside when logout */
        BaseActivity activity = this.activity;
        {
            // These run before the dialog is shown, so the address flag and both delivery
            // addresses are reset at the moment the row is tapped.
            AddressController
                    .getInstance()
                    .setAddressChanged(false);
            AddressController
                    .getInstance()
                    .setInsideDeliveryAddress(null);
            AddressController
                    .getInstance()
                    .setOutsideDeliveryAddress(null);
        }
        // Set before the dialog opens so this fragment is already registered when a status change
        // is reported.
        activity.loginStatusListener = this;
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg.remove", false);
        LogoutDialog
                .newInstance(bundle)
                .show(activity
                        .getSupportFragmentManager(), "dialog.logout");
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.discovery_layout)
    public void discoveryClicked() {
        activity.drawerLayout.closeDrawers();
        startActivity(new Intent(activity, DiscoverActivity.class));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tnc_layout)
    public void tncClicked() {
        webIntent.putExtra("web_url", "https://service.example/terms/");
        webIntent.putExtra("web_title", getString(R.string.menu_tnc));
        startActivity(webIntent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.policy_layout)
    public void policyClicked() {
        webIntent.putExtra("web_url", "https://privacy.example/app/");
        webIntent.putExtra("web_title", getString(R.string.menu_pp));
        startActivity(webIntent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.open_source_layout)
    public void openSourceClicked() {
        OpenSourceLicenceFragment fragment = OpenSourceLicenceFragment.newInstance();
        // Shown through the activity's showFragment rather than started as a new activity.
        activity.showFragment(fragment);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tokushoho)
    public void tokushohoClicked() {
        webIntent.putExtra("web_url", "https://service.example/tokusho/");
        webIntent.putExtra("web_title", getString(R.string.menu_tokushoho));
        startActivity(webIntent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.favorite_layout)
    public void favoriteClicked() {
        activity.startActivity(new Intent(activity, FavoriteProductActivity.class));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.campaign_layout)
    public void campaignClicked(){
        // There are three outcomes. If the host isn't NoticeCampaignActivity, the activity starts
        // in campaign mode. If the host is that activity in another mode, it starts again with
        // FLAG_ACTIVITY_SINGLE_TOP, which hands the intent to the existing top instance. If it is
        // already in campaign mode, nothing starts.
        if (!(activity instanceof NoticeCampaignActivity)) {
            Intent intent = new Intent(activity, NoticeCampaignActivity.class);
            intent.putExtra("CAMPAIGN_OR_NOTICE", "campaign");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_slide_up_in, R.anim.activity_slide_up_out);
        } else {
            //if already in this activity make sure that you are not in same mode
            if (!NoticeCampaignActivity.campaignOrNotice.equals("campaign")) {
                Intent intent = new Intent(activity, NoticeCampaignActivity.class);
                intent.putExtra("CAMPAIGN_OR_NOTICE", "campaign");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_slide_up_in, R.anim.activity_slide_up_out);
            }
        }
        // The drawer closes in all three cases, including when nothing was started.
        activity.closeDrawer();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.notice_layout)
    public void noticeClicked(){
        // Same three-way choice as campaignClicked with notice as the mode. Here a null mode on
        // the existing activity also leads to no restart.
        if (!(activity instanceof  NoticeCampaignActivity)) {
            Intent intent = new Intent(activity, NoticeCampaignActivity.class);
            intent.putExtra("CAMPAIGN_OR_NOTICE", "notice");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_slide_up_in, R.anim.activity_slide_up_out);
        } else {
            //if already in this activity make sure that you are not in same mode
            if (NoticeCampaignActivity.campaignOrNotice != null && !NoticeCampaignActivity.campaignOrNotice.equals("notice")) {
                Intent intent = new Intent(activity, NoticeCampaignActivity.class);
                intent.putExtra("CAMPAIGN_OR_NOTICE", "notice");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_slide_up_in, R.anim.activity_slide_up_out);
            }
        }
        activity.closeDrawer();
    }

    /**
     * Chooses between two exclusive layouts. Logged in shows the name, the logout row, its lines
     * and the shorter discovery divider; logged out shows login and create account with the taller
     * divider. Both branches set every view they toggle, so a later call leaves nothing from the
     * previous state visible.
     */
    public final void updateMenu(boolean loggedIn, String userName) {
        if (loggedIn) {
            // logged in
            mMenuLogin.setVisibility(View.GONE);
            mMenuCreateAccount.setVisibility(View.GONE);
            mMenuUserName.setVisibility(View.VISIBLE);
            mLogoutLine.setVisibility(View.VISIBLE);
            mPushLine.setVisibility(View.VISIBLE);
            mLogoutLayout.setVisibility(View.VISIBLE);
            // userName is passed as the single argument of menu_username_format, whatever
            // preferences returned for it.
            mMenuUserName.setText(UIUtilis.formatStyledText(activity, R.string.menu_username_format, R.color.white,
                    R.string.suffix_san, .5f,
                    new String[]{userName}));
            mDiscoveryDividerTaller.setVisibility(View.GONE);
            mDiscoveryDividerShorter.setVisibility(View.VISIBLE);
            // show the fingerprint option only when the fingerprint service is available
            boolean needFinger = LoginManager.instance.getFingerprintService().isAvailable();
            if (needFinger) {
                mFingerprintLayout.setVisibility(View.VISIBLE);
                mFingerprintLine.setVisibility(View.VISIBLE);
                // Shows the stored preference; the listener set next persists each later toggle.
                mFingerprintSwitch.setChecked(PreferenceUtils.getFingerprintEnabled(activity));
                mFingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        PreferenceUtils.setFingerprintEnabled(activity, isChecked);
                    }
                });
            } else {
                // When the service is unavailable the preference is forced to true and the option
                // is hidden, so it cannot be changed from this menu.
                PreferenceUtils.setFingerprintEnabled(activity, true);
                mFingerprintLayout.setVisibility(View.GONE);
                mFingerprintLine.setVisibility(View.GONE);
            }
        } else {
            mFingerprintLine.setVisibility(View.GONE);
            mFingerprintLayout.setVisibility(View.GONE);
            // non login
            mMenuLogin.setVisibility(View.VISIBLE);
            mMenuCreateAccount.setVisibility(View.VISIBLE);
            mMenuUserName.setVisibility(View.GONE);
            mLogoutLine.setVisibility(View.GONE);
            mPushLine.setVisibility(View.GONE);
            mLogoutLayout.setVisibility(View.GONE);
            mDiscoveryDividerTaller.setVisibility(View.VISIBLE);
            mDiscoveryDividerShorter.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoginStatusChanged(final boolean loggedIn, final String username) {
        // Redraws first, so My Page reflects the new state before the replayed click.
        updateMenu(loggedIn, username);

        if (openMyPageOnLogin && loggedIn) {
            // open my page when login was initiated from my page
            mMyPageLayout.performClick();
            // Cleared only after a logged-in result, so only the first successful login after the
            // tap reopens My Page; a logged-out result leaves it set.
            openMyPageOnLogin = false;
        }
        // Rebroadcast on every status change, whether or not My Page was reopened.
        new LoginBroadCast().dispatchLoginStatus(activity, loggedIn, username);
    }
}
