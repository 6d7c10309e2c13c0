/*
 * Base activity that creates one progress dialog in onCreate, which every login step shows and
 * hides. showError swaps that dialog for a MessageDialog. loginWithPassword routes LoginHelper's
 * callback into the overridable hooks onLoginSuccess and onError. By default, success finishes
 * with RESULT_OK and failure shows the error message.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

/**
 * Base of the SDK's login screens: progress and error display, and the password login through
 * {@link LoginHelper}. Subclasses override the hooks to react to the outcome.
 */
public abstract class BaseLoginActivity extends AppCompatActivity {

    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a login is still running.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void showProgress(int resId) {
        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    public void showError(String message) {
        // Hides the progress first so the error dialog is not left over a spinner.
        progressDialog.hide();
        MessageDialog.newInstance(getString(R.string.user__error_title), message)
                .show(getSupportFragmentManager(), "login.error");
    }

    /**
     * Logs in in the background; the outcome goes to {@link #onLoginSuccess(Object)} or
     * {@link #onError(Exception)}.
     */
    public void loginWithPassword(String userId, String password) {
        showProgress(R.string.user__progress_general);
        LoginHelper.startLogin(this, userId, password, new LoginHelper.AuthCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                progressDialog.hide();
                onLoginSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                progressDialog.hide();
                // Qualified so that it reaches the activity's hook; an unqualified call would be
                // this callback's own onError and would recurse.
                BaseLoginActivity.this.onError(e);
            }
        });
    }

    /**
     * Finishes with RESULT_CANCELED when nobody is logged in.
     */
    public void checkLoginOrFinish() {
        if (!LoginManager.instance.getLoginService().isLoggedIn()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The default ignores the result and finishes.
     */
    public void onLoginSuccess(Object result) {
        finishWithSuccess();
    }

    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    public void onError(Exception e) {
        showError(LoginHelper.getErrorMessage(this, e));
    }
}
