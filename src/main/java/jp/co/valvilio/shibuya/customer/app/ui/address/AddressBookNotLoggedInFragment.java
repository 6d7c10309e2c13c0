/*
 * Dialog fragment shown when registered addresses are requested without a login; it offers login,
 * account registration and password pages. Login is delegated to the host BaseActivity's
 * startLogin with this fragment as the listener. On a status change it opens
 * AddressSelectionActivity with request code 100 and rebroadcasts the login status. The
 * IS_FROM_SEARCH argument is carried through both steps.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginBroadCast;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;

public class AddressBookNotLoggedInFragment extends DialogFragment implements View.OnClickListener, LoginStatusChangedListener
{
    /**
     * Set in onAttach; the cast throws ClassCastException if the host is not a BaseActivity.
     */
    private BaseActivity hostActivity = null;
    private boolean fromSearch = false;

    public static AddressBookNotLoggedInFragment newInstance()
    {
        return new AddressBookNotLoggedInFragment();
    }

    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);
        hostActivity = (BaseActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_not_logged_in, viewGroup, false);

        view.findViewById(R.id.address_login_button).setOnClickListener(this);
        view.findViewById(R.id.address_account_button).setOnClickListener(this);
        view.findViewById(R.id.address_password_button).setOnClickListener(this);

        if(getArguments() != null)
        {
            fromSearch = getArguments().getBoolean("IS_FROM_SEARCH");
        }

        // The view needs focus so its key listener receives the Back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // When opened from search, any key event reaching this view finishes the host
                // before the Back handling below runs.
                if(fromSearch)
                {
                    hostActivity.finish();
                }
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // The press is consumed and the action runs only on release, so one Back press
                    // is handled once.
                    if(event.getAction() != KeyEvent.ACTION_UP)
                    {
                        return true;
                    }
                    // From order history, Back leads to the merchants screen; anywhere else it
                    // only hides the loading overlay.
                    if(hostActivity instanceof MyOrdersActivity)
                    {
                        AppController.getInstance().openMerchantsScreen(hostActivity);
                        hostActivity.finish();
                    }
                    else
                    {
                        hostActivity.hideLoadingOverlay();
                    }

                    return true;
                }

                return false;
            }
        });

        return  view;
    }

    @Override
    public void onClick(View v)
    {
        // Built for every button, though the login case doesn't use it.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);

        switch ( v.getId() )
        {
            case R.id.address_account_button:
                intent.putExtra("web_url", "https://account.login.example/rms/nid/registfwd?service_id=top");
                startActivity(intent);
                break;

            case R.id.address_password_button:

                intent.putExtra("web_url", "https://member.login.example/rms/nid/upkfwd");
                startActivity(intent);
                break;

            case R.id.address_login_button:
                // Skips login if the host is already closing.
                if(!hostActivity.isFinishing())
                {
                    // Copies the flag onto the host before login starts, so the host knows the
                    // search origin.
                    hostActivity.fromSearch = fromSearch;
                    hostActivity.startLogin(this, "map", "map", false);
                }
                break;
        }
    }

    //Login status listener
    @Override
    public final void onLoginStatusChanged(boolean isLoggedIn, String systemMessage)
    {
        // hostActivity is null only before onAttach. Address selection opens whether isLoggedIn is
        // true or false.
        if(hostActivity != null)
        {
            Intent intent = new Intent(hostActivity, AddressSelectionActivity.class);
            intent.putExtra("IS_FROM_SEARCH", fromSearch);
            hostActivity.startActivityForResult(intent, 100);
            new LoginBroadCast().dispatchLoginStatus(hostActivity, isLoggedIn, systemMessage);
        }
    }
}
