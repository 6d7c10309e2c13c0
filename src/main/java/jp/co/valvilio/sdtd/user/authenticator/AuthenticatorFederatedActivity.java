/*
 * Collects a user id and password, logs in on a background task through LoginManager's login
 * service, and on success gives the account manager a result that names the new account. The
 * account manager's response and the account type travel in the intent built by createIntent. On
 * failure a toast shows the error and the screen stays open, so the user can try again.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

/**
 * Add-account screen of the federated authenticator, started by the account manager when an
 * account is added without a user name. The user logs in; the login stores the account, and the
 * screen answers the account manager with it.
 */
public class AuthenticatorFederatedActivity extends AccountAuthenticatorActivity
      implements View.OnClickListener {

   /**
    * AccountAuthenticatorActivity reads the response extra to know where to deliver the result.
    * The type extra is read back when the result bundle is built.
    */
   public static Intent createIntent(Context context, String accountType,
         AccountAuthenticatorResponse response) {
      Intent intent = new Intent(context, AuthenticatorFederatedActivity.class);
      intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType);
      intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
      return intent;
   }

   private EditText userIdField;
   private EditText passwordField;
   private ProgressDialog progressDialog;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitle(R.string.authenticator__add_account_title);
      setContentView(R.layout.authenticator__add_account_activity);
      userIdField = (EditText) findViewById(R.id.authenticator__userid);
      passwordField = (EditText) findViewById(R.id.authenticator__password);
      findViewById(R.id.authenticator__login).setOnClickListener(this);
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(getString(R.string.authenticator__login_in_progress));
   }

   @Override
   protected void onDestroy() {
      // Dismissing here keeps a dialog that is still showing from outliving the activity's window
      // when the screen closes during a login.
      progressDialog.dismiss();
      super.onDestroy();
   }

   @Override
   public void onClick(View view) {
      final String userId = userIdField.getText().toString();
      final String password = passwordField.getText().toString();
      progressDialog.show();
      // The task returns the exception instead of throwing it. This carries the failure from the
      // worker thread to onPostExecute, which runs on the main thread and may touch views.
      new AsyncTask<Void, Void, Exception>() {
         @Override
         protected Exception doInBackground(Void... params) {
            try {
               LoginManager.instance.getLoginService().login(userId, password);
               return null;
            } catch (Exception e) {
               return e;
            }
         }

         @Override
         protected void onPostExecute(Exception error) {
            progressDialog.hide();
            if (error != null) {
               Toast.makeText(AuthenticatorFederatedActivity.this,
                     LoginHelper.getErrorMessage(AuthenticatorFederatedActivity.this, error),
                     Toast.LENGTH_LONG).show();
               return;
            }
            // The account name is the id exactly as typed. setAccountAuthenticatorResult makes
            // finish deliver this bundle to the account manager's response instead of a
            // cancellation.
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, userId);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE,
                  getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
            setAccountAuthenticatorResult(result);
            setResult(RESULT_OK);
            finish();
         }
      }.execute();
   }
}
