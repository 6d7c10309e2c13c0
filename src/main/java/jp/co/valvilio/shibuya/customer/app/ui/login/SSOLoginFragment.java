/*
 * Shows the device account's user id, read from the "arg.account.info" argument, with a button
 * that logs in as that account and a link to the password form. Both actions go to the parent
 * fragment through LoginListener. The button calls login with a null password for single sign-on,
 * and the link calls onShowNormalLogin so the user id form replaces this fragment.
 */
package jp.co.valvilio.shibuya.customer.app.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;

/**
 * Offers single sign-on with an account already on the device, shown by LoginMainFragment in its
 * login_container. The login is made without a password; "another account" switches to the user
 * id and password form.
 */
public class SSOLoginFragment extends BaseFragment implements View.OnClickListener {

    private AccountInfo accountInfo;

    public static SSOLoginFragment newInstance(final Bundle arguments) {
        final SSOLoginFragment fragment = new SSOLoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sso_login, container, false);
        // This argument is required: without it, getArguments or accountInfo is null and the next
        // lines throw. accountInfo is kept for onClick, which sends the same user id.
        accountInfo = (AccountInfo) getArguments().getSerializable("arg.account.info");
        TextView accountName = (TextView) view.findViewById(R.id.sso_account_name);
        accountName.setText(accountInfo.getUserId());
        view.findViewById(R.id.sso_login_button).setOnClickListener(this);
        view.findViewById(R.id.sso_other_account).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View view) {
        // As in the password form, the parent must implement LoginListener or this cast fails.
        LoginListener listener = (LoginListener) getParentFragment();
        switch (view.getId()) {
            case R.id.sso_login_button:
                // A null password makes LoginHelper log in with the device account.
                listener.login(accountInfo.getUserId(), null);
                break;
            case R.id.sso_other_account:
                listener.onShowNormalLogin();
                break;
            default:
                break;
        }
    }
}
