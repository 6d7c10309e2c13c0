/*
 * Runs the login screen: on resume it shows progress and either looks up accounts saved on the
 * device or, inside the web view screen, opens the username and password form straight away. A
 * found account opens an SSO child fragment with the first account; no account or a lookup error
 * opens NormalLoginFragment. A login started through login() that succeeds hides the keyboard,
 * records tracking, registers for notifications and then fetches the member's full name in the
 * background. The name is saved in preferences and handed to the host with onAuthResult. The
 * account lookup is cancelled on pause and the login or name task on stop.
 */
package jp.co.valvilio.shibuya.customer.app.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.member.NameInfo;
import jp.co.valvilio.sdtd.user.util.LoginHelper;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaNotificationManager;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Login fragment
 *
 */
public class LoginMainFragment extends BaseFragment
        implements View.OnClickListener, LoginListener {

    /**
     * Mirrors the progress indicator: set by showLoading and cleared by hideLoading, public so
     * other code can read it.
     */
    public boolean loginInProgress = false;

    /**
     * Holds the running login task and later the name lookup that replaces it, so onStop can
     * cancel whichever is current.
     */
    AsyncTask<?, ?, ?> loginTask;

    BaseActivity baseActivity;

    NormalLoginFragment normalLoginFragment = null;

    /**
     * True when the last login was started without a password; on failure it sends the user to the
     * form with that username instead of reporting a failed attempt.
     */
    boolean usernameLoginPending;
    String username;
    private boolean fromSearch;
    /**
     * Read from the arguments; on close it sends the user back to the merchants screen, and it is
     * passed to the host after a successful login.
     */
    private boolean authFailed;
    String trackPageName, trackChannelName;
    private AsyncTask<?, ?, ?> authTask;

    private LoginHelper.AuthCallback<List<AccountInfo>> accountsCallback = new LoginHelper.AuthCallback<List<AccountInfo>>() {

        @Override
        public void onSuccess(List<AccountInfo> accounts) {

            // An empty list opens the form with an empty username; otherwise only the first
            // account is used and the rest are ignored.
            if (accounts.size() == 0) {
                showNormalLogin("");
            } else {
                hideLoading();
                Bundle arguments = new Bundle();
                arguments.putBoolean("IS_FROM_SEARCH", fromSearch);
                // The account is stored in the bundle as Serializable, so AccountInfo must be
                // serializable or the cast fails.
                arguments.putSerializable("arg.account.info", (Serializable)accounts.get(0));
                SSOLoginFragment ssoLoginFragment = SSOLoginFragment.newInstance(arguments);
                // The callback can arrive after the host saved its state, where a plain commit
                // would throw; this commit accepts losing the change instead.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.login_container, ssoLoginFragment).commitAllowingStateLoss();
            }

        }

        @Override
        public void onError(Exception e) {
            showNormalLogin("");
        }
    };

    private LoginHelper.AuthCallback<Void> loginCallback = new LoginHelper.AuthCallback<Void>() {
        @Override
        public void onSuccess(Void unused) {
            InputMethodManager inputManager = (InputMethodManager)baseActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (baseActivity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(baseActivity.getCurrentFocus().getWindowToken(), 0);
            }

            App.getInstance().getTracker().trackLoginAttempt(trackPageName, trackChannelName);
            ShibuyaNotificationManager.INSTANCE.register();
            // The full name needs another lookup, so it runs as a background task and the progress
            // indicator stays up until it finishes.
            loginTask = new GetFullNameTask().execute();
        }

        @Override
        public void onError(Exception e) {
            hideLoading();
            // The flag is reset before reopening the form, so a later failure from that form is
            // reported through onLoginFailure instead.
            if (usernameLoginPending) {
                usernameLoginPending = false;
                showNormalLogin(username);
            } else {
                if (null != normalLoginFragment) {
                    normalLoginFragment.onLoginFailure();
                }
            }
        }
    };


    public static LoginMainFragment newInstance(final Bundle arguments) {
        final LoginMainFragment fragment = new LoginMainFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Called when fragment is being attached to the parent {@link Activity}.
     * @param activity parent activity of this fragment
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            this.baseActivity = (BaseActivity)activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must extend BaseActivity");
        }
    }

    /**
     * Called when fragment is resuming onto the parent {@link Activity}.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Every path ends by hiding the progress again: the form via showNormalLogin, the SSO path
        // inside accountsCallback.
        showLoading();
        if (baseActivity instanceof WebViewActivity) {
            // The form is prefilled with the user id the login service currently holds.
            showNormalLogin(LoginManager.instance.getLoginService().getUserId());
        } else {
            authTask = LoginHelper.fetchAccounts(baseActivity, accountsCallback);
        }
    }

    /**
     * Called when fragment is pausing onto the parent {@link Activity}.
     */
    @Override
    public void onPause() {
        super.onPause();

        // The lookup is cancelled on pause and started again on the next resume.
        if (authTask != null) {
            authTask.cancel(true);
        }
        authTask = null;
        hideLoading();
    }

    /**
     * Called when fragment is being stopped onto the parent {@link Activity}.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (loginTask != null) {
            loginTask.cancel(true);
        }
        loginTask = null;
        hideLoading();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private View rootView;

    /**
     * Invoked when activity is asking fragment to created the View it's intended to display in the
     * container.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Every value is read from the arguments, so the fragment must be created with a bundle,
        // as newInstance does.
        this.trackPageName = getArguments().getString("track_page_name");
        this.trackChannelName = getArguments().getString("track_channel_name");
        this.authFailed = getArguments().getBoolean("arg.auth.fail");
        this.fromSearch = getArguments().getBoolean("IS_FROM_SEARCH");
        this.rootView = inflater.inflate(R.layout.fragment_login, container, false);
        this.rootView.findViewById(R.id.login_close).setOnClickListener(this);
        this.rootView.findViewById(R.id.login_tnc).setOnClickListener(this);
        this.rootView.findViewById(R.id.login_help).setOnClickListener(this);
        this.rootView.findViewById(R.id.login_policy).setOnClickListener(this);
        return this.rootView;
    }

    /**
     * Replaces whatever child is shown with a fresh form carrying the given username and the
     * from-search flag, then throws IllegalStateException if the view is not inflated or the host
     * is gone.
     */
    public final void showNormalLogin(final String username) {
        this.hideLoading();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("IS_FROM_SEARCH", fromSearch);
        arguments.putString("username", username);
        this.normalLoginFragment = NormalLoginFragment.newInstance(arguments);
        getChildFragmentManager().beginTransaction()
        .replace(R.id.login_container, this.normalLoginFragment).commitAllowingStateLoss();
        if (this.rootView == null || baseActivity == null) {
            throw new IllegalStateException(
                    "View not inflated or Fragment no longer attached to activity");
        }
    }

    @Override
    public final void login(final String username, final String password) {

        // Without a network only the no-internet dialog appears; no task starts and the progress
        // state is left as it was.
        if (!CommonUtils.isNetworkAvailable(baseActivity)) {
            baseActivity.errorHandler.showNoInternetDialog();
        } else {
            showLoading();
            // An empty or null password counts as a login without a password, which decides the
            // failure path in loginCallback.
            usernameLoginPending = TextUtils.isEmpty(password);
            this.username = username;
            loginTask = LoginHelper.startLogin(baseActivity, username, password, loginCallback);
        }
    }

    @Override
    public final void onSignUpClicked() {
        // Registration opens inside the app's web view screen rather than an external browser.
        final Intent intent = new Intent(baseActivity, WebViewActivity.class);
        intent.putExtra("web_url", "https://id.example/rms/nid/registfwd?service_id=top");
        startActivity(intent);
    }

    @Override
    public final void onUpdateInfoClicked() {
        final Intent intent = new Intent(baseActivity, WebViewActivity.class);
        intent.putExtra("web_url", "https://member.example/rms/nid/upkfwd");
        startActivity(intent);
    }

    @Override
    public final void onShowNormalLogin() {
        // A null username opens the form with no prefilled name.
        showNormalLogin((String)null);
    }

    @Override
    public void onClick(final View view) {

        // The intent is used only by the three link buttons; the close branch ignores it.
        final Intent intent = new Intent(baseActivity, WebViewActivity.class);

        switch (view.getId()) {

        case R.id.login_close:

            InputMethodManager inputManager = (InputMethodManager)baseActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (baseActivity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(baseActivity.getCurrentFocus().getWindowToken(), 0);
            }
            baseActivity.hideLoadingOverlay();
            // These checks do not exclude each other: a search origin and a failed auth can both
            // finish the host, and the auth case first brings the merchants screen forward with
            // CLEAR_TOP, which clears the activities above it.
            if (fromSearch) {
                baseActivity.finish();
            }
            if (authFailed) {
                final Intent merchantshome =
                        new Intent(baseActivity, MerchantsActivity.class);
                merchantshome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(merchantshome);
                baseActivity.finish();
            }
            if (baseActivity instanceof ActiveOrderDetailsActivity) {
                baseActivity.finish();
            }
            break;

        case R.id.login_tnc:
            intent.putExtra("web_url", "https://shop.example/terms/");
            startActivity(intent);
            break;

        case R.id.login_policy:
            intent.putExtra("web_url", "https://privacy.example/app/");
            startActivity(intent);
            break;

        case R.id.login_help:
            intent.putExtra("web_url",
                    "https://faq.example/app/answers/detail/a_id/16336");
            startActivity(intent);
            break;
        }
    }

    /**
     * Shows the host's progress indicator and records that a login is running; hideLoading
     * reverses both.
     */
    private void showLoading() {
        baseActivity.showProgress();
        loginInProgress = true;
    }

    final void hideLoading() {
        baseActivity.hideProgress();
        loginInProgress = false;
    }

    /**
     * Looks up the member's full name in the background after a successful login and reports it to
     * the host on the main thread.
     */
    class GetFullNameTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(final Void... voids) {
            return fetchFullName();
        }

        @Override
        protected void onPostExecute(String fullName) {
            Toast.makeText(baseActivity, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
            PreferenceUtils.setUsername(baseActivity, fullName);
            hideLoading();

            // The host is told last, after the name is saved and the progress is hidden, together
            // with the flag from the arguments.
            baseActivity.onAuthResult(fullName, authFailed);

        }

        private String fetchFullName() {
            String fullName;
            try {
                NameInfo nameInfo = LoginManager.instance.getMemberInformationService()
                        .getNameInfo();
                // The family name comes first with one space, so last name "A" and first name "B"
                // give "A B".
                fullName = nameInfo.getLastName() + " " + nameInfo.getFirstName();
            } catch (VolleyError | AuthException e) {
                fullName = username;
            }
            return fullName;
        }
    }
}
