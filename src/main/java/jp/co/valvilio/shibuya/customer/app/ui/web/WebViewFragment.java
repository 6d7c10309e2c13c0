/*
 * Shows one URL in a WebView and, on the checkout page, drives sign-in around it. onCreateView
 * configures the view, then either POSTs the signed checkout payload or GETs the URL. A custom
 * WebViewClient routes every navigation: checkout success and failure go to the result screen,
 * store links go to the system, and the checkout login page triggers auto login when the app is
 * signed in. Credentials are read on a background task, then either sent through the login helper
 * or typed into the page form by script. autoLoginDone and savedState limit the fingerprint prompt
 * to once, on first creation.
 */
package jp.co.valvilio.shibuya.customer.app.ui.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.ui.FingerprintVerificationDialog;
import jp.co.valvilio.sdtd.user.util.LoginHelper;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutResultActivity;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment implements LoginStatusChangedListener,
        WebViewActivity.FingerprintDialogListener {

    /**
     * Assigned by the generated view binder during ButterKnife.bind and cleared again on unbind.
     */
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Set in onAttach only when the host is WebViewActivity; every use below assumes that host.
     */
    private WebViewActivity activity;
    private AsyncTask loginTask;
    /**
     * Holds the string given to GetUsernamePasswordTask(String), which callers fill with a
     * navigation URL; the login callback posts the credentials to it.
     */
    private String username;
    private String url;
    private AsyncTask<?, ?, ?> pendingTask;
    private String password;
    /**
     * Null on first creation; a non-null saved state suppresses the fingerprint prompt after
     * recreation.
     */
    private Bundle savedState;
    /**
     * Set once any auto-login path or fingerprint outcome has run, so later page loads do not
     * prompt again.
     */
    private boolean autoLoginDone = false;

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebViewActivity) {
            activity = (WebViewActivity) context;
            activity.setFingerprintFragmentListener(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        savedState = savedInstanceState;
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, root);

        Bundle arguments = getArguments();
        url = arguments.getString("web_url");

        // Scale 1, together with overview mode and the wide viewport below, renders the page
        // zoomed out to fit the screen width.
        mWebView.setInitialScale(1);

        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // With no cache and no app cache each load fetches fresh content; onPause also clears the
        // cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do not load http content into https pages
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);

        // Posting data for checkout
        if (PreferenceUtils.getCheckoutUrl(activity).trim().equals(url)) {
            String checkoutData = arguments.getString("postdata");
            String signedData = arguments.getString("signed_data");

            StringBuilder postdata = new StringBuilder();
            postdata.append("checkout=");
            postdata.append(checkoutData);
            postdata.append("&sig=");
            postdata.append(signedData);

            mWebView.postUrl(url, EncodingUtils.getBytes(postdata.toString(), "UTF-8"));
        } else {
            mWebView.loadUrl(url);
        }

        // Every branch returns true, so the WebView never navigates on its own; each URL it should
        // show is loaded explicitly with view.loadUrl.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Confirming checkout
                if (PreferenceUtils.getCheckoutUrl(activity).trim().equals(WebViewFragment.this.url)) {
                    if (url.startsWith(PreferenceUtils.getCheckoutSuccessUrlPrefix(activity).trim())) {
                        Intent intent = new Intent(activity, CheckoutResultActivity.class);
                        intent.putExtra("result", "success");

                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                if (PreferenceUtils.getCheckoutUrl(activity).trim().equals(WebViewFragment.this.url)) {
                    if (PreferenceUtils.getCheckoutFailedUrl(activity).trim().equals(url)) {
                        Intent intent = new Intent(activity, CheckoutResultActivity.class);
                        intent.putExtra("result", "fail");

                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                // Leave the registration page once it redirects to the login page
                if ("https://accounts.example/rms/nid/registfwd?service_id=top".equals(WebViewFragment.this.url)) {
                    if (url.startsWith("https://service.example/engine/login")) {
                        activity.onBackPressed();
                    }
                }
                // For checkout.
                if (PreferenceUtils.getCheckoutUrl(activity).trim().equals(WebViewFragment.this.url)
                        && matchesUrlPrefix(url, PreferenceUtils.getCheckoutLoginUrlPrefix(activity).trim())
                        && LoginManager.instance.getLoginService().isLoggedIn()) {
                    autoLoginDone = true;
                    activity.showProgress();
                    loginTask = new GetUsernamePasswordTask(url).execute();
                } else if (url.matches("market://details\\?id=[^\\?]+")) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    marketIntent.setData(Uri.parse(url));
                    startActivity(marketIntent);
                } else {
                    String myPackageName = getActivity().getPackageName();
                    if (url.startsWith("https://play.google.com/store/apps/details?id=")) {
                        try {

                            // If the URL cannot be parsed, the store page of this app's own
                            // package is opened instead.
                            Intent appstoreIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            startActivity(appstoreIntent);
                        } catch (URISyntaxException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName)));
                        }
                    } else {
                        // Every other URL is loaded in this same WebView.
                        view.loadUrl(url);
                    }
                }
                return true; // then it is not handled by default action
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only when the launching intent supplied no title does the page title replace the
                // action bar text.
                if (TextUtils.isEmpty(getArguments().getString("web_title")) && !TextUtils.isEmpty(view.getTitle())
                        && activity != null && (activity instanceof WebViewActivity)) {
                    if (activity.titleView != null)
                        activity.titleView.setText(view.getTitle());
                }
                // Show the web view shortly after the order dispatch page has loaded
                if (PreferenceUtils.getCheckoutUrl(activity).trim().equals(WebViewFragment.this.url)
                        && url.startsWith(PreferenceUtils.getCheckoutOrderDispatchUrlPrefix(activity).trim())
                        ) {
                    // The view is made visible 100 ms after the order dispatch page finishes,
                    // through a Handler on the current thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else if (PreferenceUtils.getCheckoutUrl(activity).trim().equals(WebViewFragment.this.url)
                        && (!autoLoginDone && savedState == null && LoginManager.instance.getFingerprintService().isAvailable() && PreferenceUtils.getFingerprintEnabled(activity)
                        && CommonUtils.isFingerprintSupported())) {
                    // GET_ACCOUNTS must be granted first; otherwise it is requested with code 103,
                    // which onRequestPermissionsResult handles.
                    int permissionCheck = ContextCompat.checkSelfPermission(activity,
                            android.Manifest.permission.GET_ACCOUNTS);

                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        showFingerprintDialog();
                        setKeyboardVisible(false);
                    } else {

                        ActivityCompat.requestPermissions(activity,
                                new String[]{android.Manifest.permission
                                        .GET_ACCOUNTS},
                                103);
                    }
                }
            }
        });

        return root;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant shows the prompt and hides the keyboard; a denial or an empty result from a
            // cancelled request shows the keyboard so the user can type instead.
            case 103: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showFingerprintDialog();
                    setKeyboardVisible(false);

                } else {

                    setKeyboardVisible(true);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    private boolean matchesUrlPrefix(String url, String prefix) {
        if (url == null || prefix == null || !url.startsWith(prefix)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(prefix);
        return base.getHost() != null
                && TextUtils.equals(target.getScheme(), base.getScheme())
                && TextUtils.equals(target.getHost(), base.getHost())
                && target.getPort() == base.getPort();
    }

    private void setKeyboardVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(mWebView, InputMethodManager.SHOW_IMPLICIT);

        } else {
            imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
        }
    }

    /**
     * Cancelling both tasks and dropping the references keeps credential reads and login requests
     * from completing on a paused screen; new tasks start only from later navigation or callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.clearCache(true);

        if (loginTask != null) {
            loginTask.cancel(true);
        }

        // Cancel any running login
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }

        pendingTask = null;
        loginTask = null;
    }

    /**
     * Reads the stored user id and password off the main thread, then chooses between helper login
     * and form filling in onPostExecute.
     */
    class GetUsernamePasswordTask extends AsyncTask<Void, Void, String[]> {
        AuthException authError;

        /**
         * Stores the argument in the fragment's username field, which callers fill with a URL; the
         * no-argument constructor leaves the previous value in place.
         */
        public GetUsernamePasswordTask(String username) {
            WebViewFragment.this.username = username;
        }

        public GetUsernamePasswordTask() {
        }

        @Override
        protected String[] doInBackground(Void... voids) {
            return fetchCredentials();
        }

        /**
         * Reads the stored user id and its password.
         */
        private String[] fetchCredentials() {
            // Index 0 holds the user id and index 1 the password; on an AuthException the whole
            // array becomes null and the error is kept.
            String[] creds = new String[2];
            creds[0] = LoginManager.instance.getLoginService().getUserId();

            try {
                creds[1] = LoginManager.instance.getAccountService().getPassword(creds[0]);
            } catch (AuthException e) {
                // Keep the error so onPostExecute can report it
                authError = e;
                activity.getClass().getName();
                StringBuilder sb = new StringBuilder();
                sb.append("Could Not Obtain Password: ");
                sb.append(e.getLocalizedMessage());
                creds = null;
            }
            return creds;
        }

        @Override
        protected void onPostExecute(String[] creds) {

            activity.hideProgress();

            // If a target URL was stored, the login helper runs and authCallback later posts to
            // that URL. Otherwise the form is filled and submitted by script, but only while the
            // current page is still on the login prefix.
            if (username != null && creds != null) {
                password = creds[1];
                pendingTask = LoginHelper.startLogin(activity, creds[0], password, authCallback);
            } else {
                if (authError != null || creds == null) {
                    // Handle error
                    LoginHelper.handleError(activity, authError);
                } else if (matchesUrlPrefix(mWebView.getUrl(), PreferenceUtils.getCheckoutLoginUrlPrefix(activity).trim())) {
                    // JSONObject.quote turns each value into a quoted JavaScript string literal,
                    // escaping quotes and backslashes in the id or password.
                    String javaScript = new StringBuilder()
                            .append("javascript:document.getElementById('userid').value = ")
                            .append(JSONObject.quote(creds[0]))
                            .append(";")
                            .append("document.getElementById('password').value=")
                            .append(JSONObject.quote(creds[1]))
                            .append(";")
                            .append("document.getElementById('loginBtn').click()")
                            .toString();

                    autoLoginDone = true;

                    // evaluateJavascript exists from KitKat on; older versions run the javascript:
                    // URL through loadUrl.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        mWebView.evaluateJavascript(javaScript, null);
                    } else {
                        mWebView.loadUrl(javaScript);
                    }
                }
            }
        }
    }

    /**
     * For user "a b" and password "p&q" the body is "u=a+b&p=p%26q&submit=login", posted to the
     * URL held in username. The catch branch sends the values unencoded.
     */
    private LoginHelper.AuthCallback<Void> authCallback = new LoginHelper.AuthCallback<Void>() {
        @Override
        public final void onSuccess(Void aVoid) {
            if (mWebView.getVisibility() == View.INVISIBLE) {
                mWebView.setVisibility(View.VISIBLE);
            }

            try {
                mWebView.postUrl(username,
                        EncodingUtils.getBytes("u=" + URLEncoder.encode(LoginManager.instance.getLoginService().getUserId(), "UTF-8") + "&p=" + URLEncoder.encode(password, "UTF-8") + "&submit=login", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                mWebView.postUrl(username,
                        EncodingUtils.getBytes("u=" + LoginManager.instance.getLoginService().getUserId() + "&p=" + password + "&submit=login", "UTF-8"));
            }
        }

        @Override
        public final void onError(Exception e) {
            // Falls back to the app's own login screen with this fragment as listener, so
            // onLoginStatusChanged reruns the task after a successful sign-in.
            activity.startLogin(WebViewFragment.this, "checkout", "checkout", false);
        }
    };

    @Override
    public final void onLoginStatusChanged(boolean isLoggedIn, String userName) {
        if (isLoggedIn) {
            activity.showProgress();
            // Passes the current username so the stored target URL is kept for the retry.
            loginTask = new GetUsernamePasswordTask(username).execute();
        }
    }

    @Override
    public final void onFingerprintVerified() {
        // The no-argument task keeps whatever username holds; when it is null, the credentials are
        // filled into the page form instead of going through the login helper.
        loginTask = new GetUsernamePasswordTask().execute();
    }

    @Override
    public final void onFingerprintFallback() {

        // Only the user id field is filled; the password is left for the user to type.
        String javaScript = new StringBuilder()
                .append("javascript:document.getElementById('userid').value=")
                .append(JSONObject.quote(LoginManager.instance.getLoginService().getUserId()))

                .toString();

        autoLoginDone = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            mWebView.evaluateJavascript(javaScript, null);
        } else {
            mWebView.loadUrl(javaScript);
        }
    }

    /**
     * Cancel and error only mark auto login as done, so the prompt is not offered again.
     */
    @Override
    public final void onFingerprintCancelled() {
        autoLoginDone = true;
    }

    @Override
    public final void onFingerprintError() {
        autoLoginDone = true;

    }


    /**
     * The dialog is built with the activity, which receives its results as
     * FingerprintVerificationCallback and relays them to this fragment.
     */
    private void showFingerprintDialog() {
        FingerprintVerificationDialog fingerprintVerificationDialog = FingerprintVerificationDialog
                .newBuilder(activity)
                .setMessage(getString(R.string.fingerprint_message))
                .setTitle(getString(R.string.login))
                .build();
        fingerprintVerificationDialog.show(getFragmentManager().beginTransaction(), "fingerprint");
    }
}
