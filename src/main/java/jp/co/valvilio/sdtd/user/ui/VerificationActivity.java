/*
 * Screen that asks the logged-in user to confirm their identity, either through a fingerprint
 * dialog, when the intent asks for it and the device supports it, or by typing the password. On
 * each resume an AccountLoadTask fetches the user's name fields in the background and then reveals
 * the hidden scroll view with a greeting; pausing cancels the task. The success and cancel
 * callbacks end in finishWithResult, which hides the progress dialog and returns RESULT_OK or
 * RESULT_CANCELED to the caller. Optional forgot-password, help and privacy-policy links open the
 * URLs passed as intent extras.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountConfig;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

/**
 * An activity to verify the currently logged in user by password or, if requested
 * and available, by fingerprint. The activity finishes once the user is verified
 * or the verification is cancelled.
 */
public class VerificationActivity extends BaseLoginActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, FingerprintVerificationDialog.FingerprintVerificationCallback {

    private LoginService loginService;
    private AccountService accountService;
    private String userId;
    private TextView nameView;
    private TextView messageView;
    private EditText passwordField;
    private CheckBox showPasswordCheckBox;
    private Button confirmButton;
    private TextView forgotLink;
    private TextView privacyPolicyView;
    private TextView helpView;
    /**
     * Kept so that onPause can cancel the running load.
     */
    private AsyncTask<?, ?, ?> loadTask;
    private View scrollView;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager lm = LoginManager.instance;
        this.accountService = lm.getAccountService();
        this.loginService = lm.getLoginService();

        setContentView(R.layout.user__verification_activity);
        this.scrollView = findViewById(R.id.user__scroll_view);
        this.nameView = (TextView) findViewById(R.id.user__name);
        this.messageView = (TextView) findViewById(R.id.user__message);
        this.messageView.setText(getIntent().getStringExtra("message"));
        this.passwordField = (EditText) findViewById(R.id.user__password);
        this.confirmButton = (Button) findViewById(R.id.user__confirm);
        this.confirmButton.setOnClickListener(this);
        this.showPasswordCheckBox = (CheckBox) findViewById(R.id.user__show_password);
        this.showPasswordCheckBox.setOnCheckedChangeListener(this);
        this.forgotLink = (TextView) findViewById(R.id.user__forgot_userid_password);
        this.forgotLink.setPaintFlags(this.forgotLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.forgotLink.setOnClickListener(this);
        // A link is hidden only when its extra is present but empty. With the extra absent,
        // isExtraEmpty returns false and the link stays visible, and clicking it does nothing
        // because onClick then reads a null URL.
        this.forgotLink.setVisibility(isExtraEmpty("forgot_password") ? View.GONE : View.VISIBLE);
        this.privacyPolicyView = (TextView) findViewById(R.id.user__privacy_policy);
        this.privacyPolicyView.setPaintFlags(this.privacyPolicyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.privacyPolicyView.setOnClickListener(this);
        this.privacyPolicyView.setVisibility(isExtraEmpty("privacy_policy_url") ? View.GONE : View.VISIBLE);
        this.helpView = (TextView) findViewById(R.id.user__help);
        this.helpView.setPaintFlags(this.helpView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.helpView.setOnClickListener(this);
        this.helpView.setVisibility(isExtraEmpty("help_url") ? View.GONE : View.VISIBLE);

        checkLoginOrFinish();

        this.userId = this.loginService.getUserId();
        // The content stays hidden until AccountLoadTask has loaded the name and shows it.
        this.scrollView.setVisibility(View.GONE);

        // We show the fingerprint dialog if requested through the intent and supported on the device
        if (savedInstanceState == null && lm.getFingerprintService().isAvailable()
                && getIntent().getBooleanExtra("withFingerprint", false)) {
            // savedInstanceState is null only on first creation, so the dialog is not shown again
            // when the activity is recreated from saved state.
            FingerprintVerificationDialog.Builder builder = FingerprintVerificationDialog.newBuilder(this);
            FingerprintVerificationDialog dialog = builder.setMessage(getIntent().getStringExtra("message")).build();
            dialog.show(getSupportFragmentManager(), "fingerprint");
            // The keyboard stays down while the fingerprint dialog is up; onUsePasswordRequested
            // brings it back.
            toggleKeyboard(false);
        } else {
            // Without fingerprint, the password field gets focus and the keyboard at once.
            toggleKeyboard(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh task runs on every resume, so the name is reloaded each time the screen comes
        // back to the foreground.
        this.loadTask = new AccountLoadTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.loadTask != null) {
            // cancel(true) interrupts the background fetch and keeps onPostExecute from running
            // after the pause.
            this.loadTask.cancel(true);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        String url = null;
        if (viewId == R.id.user__confirm) {
            // Show/hide password option checked property is false if you log in again
            this.showPasswordCheckBox.setChecked(false);
            String password = this.passwordField.getText().toString();
            // The password is sent as typed, including an empty string.
            loginWithPassword(this.userId, password);
        } else if (viewId == R.id.user__forgot_userid_password) {
            url = getIntent().getStringExtra("forgot_password");
        } else if (viewId == R.id.user__help) {
            url = getIntent().getStringExtra("help_url");
        } else if (viewId == R.id.user__privacy_policy) {
            url = getIntent().getStringExtra("privacy_policy_url");
        }
        // Only the link views set url; the confirm button leaves it null and so skips the view
        // intent.
        if (url != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.user__show_password) {
            // A null transformation shows the password as plain text, and a new
            // PasswordTransformationMethod masks it again. The uncheck in onClick goes through
            // this same path.
            this.passwordField.setTransformationMethod(isChecked ? null : new PasswordTransformationMethod());
            // Puts the cursor back at the end after the transformation is swapped, so typing
            // continues after the last character.
            this.passwordField.setSelection(this.passwordField.getText().length());
        }
    }

    @Override
    public final void onSuccess() {
        finishWithResult(RESULT_OK);
    }

    @Override
    public final void onVerificationCancelled() {
        // Cancelling finishes with RESULT_CANCELED; every other finishing path returns RESULT_OK.
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public final void onUsePasswordRequested() {
        this.passwordField.requestFocus();
        toggleKeyboard(true);
    }

    @Override
    public final void onError(Exception e) {
        // getErrorMessage maps the exception to a localized string, or to the exception's own text
        // for fingerprint errors.
        String message = LoginHelper.getErrorMessage(this, e);
        showError(message);
    }

    @Override
    public final void onLoginSuccess(Object result) {
        finishWithResult(RESULT_OK);
    }

    @Override
    public final void finishWithSuccess() {
        finishWithResult(RESULT_OK);
    }

    private void finishWithResult(int result) {
        // The progress dialog is hidden before the activity finishes, so it is not left showing.
        this.progressDialog.hide();
        setResult(result);
        finish();
    }

    private void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            this.passwordField.requestFocus();
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(this.passwordField, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(this.passwordField.getWindowToken(), 0);
        }
    }

    private boolean isExtraEmpty(String extra) {
        // True only for an extra that exists and is null or empty; an absent extra gives false.
        return getIntent().hasExtra(extra) && TextUtils.isEmpty(getIntent().getStringExtra(extra));
    }

    /**
     * Loads the first and last name fields for userId off the main thread and fills in the
     * greeting, with a progress dialog shown while it runs.
     */
    class AccountLoadTask extends AsyncTask<Object, Object, AccountInfo> {

        @Override
        protected AccountInfo doInBackground(Object[] args) {
            return fetchAccountInfo();
        }

        @Override
        protected void onPostExecute(AccountInfo accountInfo) {
            super.onPostExecute(accountInfo);
            progressDialog.hide();
            // Falls back to the raw user id when the fetch failed and returned null.
            String name = userId;
            if (accountInfo != null) {
                name = UiUtils.getDisplayName(accountInfo);
            }

            // The name is inserted as the format argument of user__verification_user, and
            // Html.fromHtml then renders any markup in the result.
            nameView.setText(Html.fromHtml(getString(R.string.user__verification_user, name)));
            scrollView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(R.string.user__progress_general);
        }

        private AccountInfo fetchAccountInfo() {
            AccountInfo result = null;
            try {
                // Only the two name fields are requested, which is all that getDisplayName reads.
                HashSet<String> fields = new HashSet<>(
                        Arrays.asList(
                                AccountConfig.firstNameSuffix,
                                AccountConfig.lastNameSuffix
                        )
                );
                result = accountService.getAccount(userId, fields);
            } catch (AuthException ignored) {
            }
            // An AuthException leaves result null, so the greeting shows the user id instead of an
            // error.
            return result;
        }
    }
}
