/*
 * Hosts the terms fragment on a screen with the drawer locked. Both an agreement and the back
 * button go through leave, so the user exits the same way either way.
 */
package jp.co.valvilio.shibuya.customer.app.ui.terms;

import android.os.Bundle;
import android.view.View;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;

/**
 * Terms and conditions screen opened by a deep link. Agreeing goes on to the merchants screen
 * when the intent asks for it, otherwise the screen closes.
 */
public class TermsAndConditionsActivity extends BaseActivity
        implements TermsAndConditionsFragment.OnTermsAgreedListener {

    private boolean navigateToMerchants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_terms_and_conditions);
        super.onCreate(savedInstanceState);
        bindActionBarViews();
        lockDrawer();

        // Read once here; leave uses it for both agreement and back.
        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);

        titleView.setText(R.string.terms_title);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start, which avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.terms_container,
                    TermsAndConditionsFragment.newInstance()).commit();
        }
    }

    @Override
    public final void onTermsAgreed() {
        leave();
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the screen on its own. It takes the same exit as agreeing, but stores
        // no agreement.
        leave();
    }

    private void leave() {
        if (navigateToMerchants) {
            AppController.openMerchantsScreen(this);
        } else {
            finish();
        }
    }

    @Override
    public final void onRetry() {
        // A retry only shows the progress indicator; nothing is requested again here.
        showProgress();
    }

    @Override
    public final void onDismiss() {
    }
}
