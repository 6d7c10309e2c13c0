/*
 * Lists three ways to choose a delivery address: previously registered addresses, zip code and
 * current location. A tap highlights the row, then dispatches by index in a posted runnable. Each
 * path hides the host's overlay and starts an activity from the host with request code 100, so the
 * result returns to the host. Registered addresses require login, otherwise
 * AddressBookNotLoggedInFragment is shown with the same arguments. The location path requests
 * permissions on Marshmallow and above with code 101. Back and Cancel both go through
 * closeOptions.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaHomeActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class AddressOptionsFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Holds the tapped row; 0, 1 and 2 follow the order of optionLabels.
     */
    private int selectedIndex = 0;

    private BaseActivity activity = null;
    private ListView optionsListView = null;
    private Button cancelButton = null;
    private AddressOptionsAdapter adapter = null;
    private String[] optionLabels = null;
    /**
     * Both flags come from the arguments and stay false when none are given.
     */
    private boolean fromSearch;
    private boolean navigateToMerchants = false;

    public static AddressOptionsFragment newInstance()
    {
        return new AddressOptionsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_address_options, container, false);
        
        optionsListView = (ListView) view.findViewById(R.id.address_options_listview);
        cancelButton = (Button)view.findViewById(R.id.btn_address_selection_cancel);
        cancelButton.setOnClickListener(this);

        // This order fixes the index each case in the switch below handles.
        optionLabels = new String[]{getString(R.string.address_option_prev_registered), 
                getString(R.string.address_option_zipcode),
                getString(R.string.address_option_from_gps)};

        if(getArguments() != null)
        {
            fromSearch = getArguments().getBoolean("IS_FROM_SEARCH");
            navigateToMerchants = getArguments().getBoolean("IS_NAVIGATE_TO_MERCHANTS_SCREEN");
        }

        // Created once per fragment instance, using the host from onAttach; a later onCreateView
        // reuses it.
        if(adapter == null)
        {
            adapter = new AddressOptionsAdapter(activity,optionLabels);
        }
        
        optionsListView.setAdapter(adapter);
        optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                adapter.setSelectedAddressOption(position);
                selectedIndex = position;
                
                // Runs the chosen action on the UI thread after the click callback has returned.
                optionsListView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Reads the field when the runnable runs, not the position captured at the
                        // tap.
                        switch (selectedIndex)
                        {
                            case 0:
                                activity.hideLoadingOverlay();
                                if(LoginManager.instance.getLoginService().isLoggedIn())
                                {
                                    Intent intent = new Intent(activity, AddressSelectionActivity.class);

                                    // Forwards every argument unchanged, including both search and
                                    // merchants flags.
                                    if(getArguments() != null)
                                    {
                                        intent.putExtras(getArguments());
                                    }

                                    // Started from the host activity, so the result goes to the
                                    // host's onActivityResult, not this fragment.
                                    getActivity().startActivityForResult(intent, 100);
                                }
                                else
                                {
                                    AddressBookNotLoggedInFragment addressBookNotLoggedInFragment = AddressBookNotLoggedInFragment.newInstance();
                                    if(getArguments() != null)
                                    {
                                        addressBookNotLoggedInFragment.setArguments(getArguments());
                                    }

                                    activity.showFragment(addressBookNotLoggedInFragment);
                                }
                                break;

                            case 1:
                                activity.hideLoadingOverlay();
                                Intent intent = new Intent(activity, ZipCodeAddressSelectionActivity.class);
                                // Only IS_FROM_SEARCH is passed on the zip-code path, unlike the
                                // registered-address path.
                                intent.putExtra("IS_FROM_SEARCH", fromSearch);
                                getActivity().startActivityForResult(intent, 100);

                                break;

                            // checkSelfPermission returns 0 for granted. If either permission is
                            // missing, both are requested together.
                            case 2:
                                // Check for permissions.
                                if (CommonUtils.isMarshmallowOrAbove()) 
                                {
                                    //If App doesn't have permission, show permission request dialog
                                    if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                                            != 0
                                        || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") 
                                                != 0) 
                                    {

                                        // Requested through the fragment, so the answer comes to
                                        // this fragment's onRequestPermissionsResult with code
                                        // 101.
                                        requestPermissions(new String[]{
                                                "android.permission.ACCESS_COARSE_LOCATION",
                                                "android.permission.ACCESS_FINE_LOCATION"
                                        }, 101);
                                    } 
                                    else 
                                    {
                                        openMapScreen();
                                    }
                                } 
                                else 
                                {
                                    openMapScreen();
                                }

                                break;
                        }
                    }
                });
            }
        });

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Consumes the press and closes only on release.
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        closeOptions();
                    }
                    return true;
                }

                return false;
            }
        });
        
        return view;
    }
    
    private void openMapScreen()
    {
        activity.hideLoadingOverlay();
        Intent intent = new Intent(activity, ShibuyaHomeActivity.class);
        // When arguments exist, this is the fragment's own bundle, so IS_MODE_NAVIGATION remains
        // set in it and is forwarded on later taps of the first option too.
        Bundle bundle = getArguments()!= null?getArguments():new Bundle();
        bundle.putBoolean("IS_MODE_NAVIGATION", true);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity)context;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_address_selection_cancel:
                closeOptions();
                break;
        }
    }

    private void closeOptions()
    {
        activity.hideLoadingOverlay();
        // Outside the search flow, closing only hides the overlay and the list stays up.
        if (fromSearch)
        {
            if(navigateToMerchants)
            {
                // The host is not finished in this branch; only the merchants screen is opened.
                AppController.getInstance().openMerchantsScreen(activity);
            }
            else
            {
                getActivity().finish();
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 2
                        && grantResults[0] == 0
                        && grantResults[1] == 0) {

                    openMapScreen();

                }
                break;
            }
            
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
