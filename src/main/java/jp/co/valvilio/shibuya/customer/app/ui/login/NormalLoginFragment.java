/*
 * Collects a user id and password and hands them to the parent fragment through LoginListener,
 * together with the sign-up and update-info taps; it never talks to the server itself. The parent
 * creates it with newInstance and may pass a "username" argument to prefill. After a refused
 * attempt the parent calls onLoginFailure, which clears the password and shows the error. The
 * error text appears for empty fields or a failed login, and it is hidden again when a filled form
 * is submitted.
 */
package jp.co.valvilio.shibuya.customer.app.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;

/**
 * The user id and password form, shown by LoginMainFragment in its login_container when no
 * account is on the device. The parent fragment does the login through LoginListener.
 */
public class NormalLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These views are bound in onCreateView, and onLoginFailure writes to them, so the parent may
     * only call it while this fragment's view exists.
     */
    private EditText usernameField;

    private EditText passwordField;

    private TextView errorText;

    public static NormalLoginFragment newInstance(final Bundle arguments) {
        final NormalLoginFragment fragment = new NormalLoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_login, container, false);
        usernameField = (EditText) view.findViewById(R.id.login_username);
        passwordField = (EditText) view.findViewById(R.id.login_password);
        errorText = (TextView) view.findViewById(R.id.login_error);
        Button loginButton = (Button) view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.login_sign_up).setOnClickListener(this);
        view.findViewById(R.id.login_update_info).setOnClickListener(this);

        // The parent passes the user id to prefill, e.g. after a failed single sign-on.
        String username = getArguments() != null ? getArguments().getString("username") : null;
        if (!TextUtils.isEmpty(username)) {
            usernameField.setText(username);
        }
        return view;
    }

    @Override
    public void onClick(final View view) {
        // The parent fragment is cast to LoginListener on every click, so this fragment must be
        // nested inside a fragment that implements it; otherwise the cast throws
        // ClassCastException.
        LoginListener listener = (LoginListener) getParentFragment();
        switch (view.getId()) {
            case R.id.login_button:
                // Only the user id is trimmed: an id typed with surrounding spaces still counts,
                // while the password is sent exactly as entered.
                String username = usernameField.getText().toString().trim();
                String password = passwordField.getText().toString();
                // Both fields are needed; an empty password would be taken for single sign-on.
                if (username.isEmpty() || password.isEmpty()) {
                    errorText.setText(R.string.login_empty_fields);
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.GONE);
                    listener.login(username, password);
                }
                break;
            case R.id.login_sign_up:
                listener.onSignUpClicked();
                break;
            case R.id.login_update_info:
                listener.onUpdateInfoClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the parent when the id server refused the user id and password.
     */
    public void onLoginFailure() {
        // Clearing the password makes the user type it again, while the user id stays for the next
        // try.
        passwordField.setText("");
        errorText.setText(R.string.login_failed);
        errorText.setVisibility(View.VISIBLE);
    }
}
