/*
 * Inflates the terms view with two actions. A link opens the full terms in WebViewActivity, and an
 * agree button stores the agreement in preferences and then tells the host. The host is taken from
 * the context in onAttach, so any activity that shows this fragment must implement
 * OnTermsAgreedListener.
 */
package jp.co.valvilio.shibuya.customer.app.ui.terms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Shows the terms and conditions and stores the user's agreement, which SplashScreenActivity
 * reads before it lets the app go on past the first launch.
 */
public class TermsAndConditionsFragment extends BaseFragment {

    private OnTermsAgreedListener agreedListener;

    public static TermsAndConditionsFragment newInstance() {
        return new TermsAndConditionsFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement the listener, or this cast throws.
        agreedListener = (OnTermsAgreedListener) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);

        view.findViewById(R.id.terms_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The web screen receives the terms URL and the menu title as its extras.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("web_url", "https://service.example/terms/");
                intent.putExtra("web_title", getString(R.string.menu_tnc));
                startActivity(intent);
            }
        });

        view.findViewById(R.id.terms_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The agreement is stored before the host is told. A host that checks the
                // preference right away, as FirstLaunchActivity does in showNextStep, therefore
                // already sees it set.
                PreferenceUtils.setTermsAndConditionsAgreed(activity, true);
                agreedListener.onTermsAgreed();
            }
        });
        return view;
    }

    /**
     * Informs the host that the user agreed to the terms.
     */
    public interface OnTermsAgreedListener {
        void onTermsAgreed();
    }
}
