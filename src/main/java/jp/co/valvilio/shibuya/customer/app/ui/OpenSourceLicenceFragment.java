/*
 * Lists open-source licences through OpenSourceListAdapter inside the host's overlay container.
 * Both the close button and the back key hide that overlay through the host activity rather than
 * popping the fragment.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.OpenSourceListAdapter;

/**
 * Fragment for displaying Open Source licences.
 */
public class OpenSourceLicenceFragment extends BaseFragment {

    public static OpenSourceLicenceFragment newInstance() {
        OpenSourceLicenceFragment fragment = new OpenSourceLicenceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_source, container, false);
        ListView listView = (ListView) view.findViewById(R.id.open_source_licence_list);
        listView.setAdapter(new OpenSourceListAdapter(getActivity()));
        view.findViewById(R.id.close_oss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The close button checks the host type before hiding the overlay.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity)getActivity()).hideLoadingOverlay();
                }
            }
        });

        // The view has to be focusable and focused to receive key events, so the back key reaches
        // the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Only the key release is handled; the press and all other keys return false and
                // pass on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            ((BaseActivity)getActivity()).hideLoadingOverlay();
                            // Returning true consumes the back key, so the activity does not also
                            // handle it and close.
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        return view;
    }
}
