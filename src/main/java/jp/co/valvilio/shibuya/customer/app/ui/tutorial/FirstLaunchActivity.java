/*
 * Runs the first-launch steps one at a time in a single container. showNextStep checks the stored
 * agreement and tutorial flags and shows the first step still pending, and each step's finish
 * callback calls it again. Once neither step is pending the activity finishes. It starts the deep
 * link or the merchants screen first, but only when the intent marked a first launch.
 */
package jp.co.valvilio.shibuya.customer.app.ui.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.terms.TermsAndConditionsFragment;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * First launch: the terms to agree to, then the tutorial, each only while not yet done. On a first
 * launch it then goes on to the deep link it was started with, or to the merchants screen.
 */
public class FirstLaunchActivity extends BaseActivity
        implements TermsAndConditionsFragment.OnTermsAgreedListener,
        FirstLaunchTutorialFragment.OnTutorialFinishedListener {

    private boolean firstLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_launch);
        super.onCreate(savedInstanceState);
        bindActionBarViews();
        // The action bar is hidden here, so none of its icons are set up.
        findViewById(R.id.bar_action).setVisibility(View.GONE);
        lockDrawer();

        // Written by SplashScreenActivity when it routes a new user here.
        firstLaunch = getIntent().getBooleanExtra("is_first_launch", false);

        if (savedInstanceState == null) {
            // After recreation, the fragment manager brings back the step that was showing.
            showNextStep();
        }
    }

    @Override
    public final void onTermsAgreed() {
        showNextStep();
    }

    @Override
    public final void onTutorialFinished() {
        showNextStep();
    }

    /**
     * Shows the first step that is not done yet, or leaves the first launch when both are.
     */
    private void showNextStep() {
        Fragment step = null;
        // Terms come before the tutorial. On a fresh install the terms show first; agreeing calls
        // this again and the tutorial shows, and finishing the tutorial calls this a third time to
        // leave.
        if (!PreferenceUtils.getTermsAndConditionsAgreed(this)) {
            step = TermsAndConditionsFragment.newInstance();
        } else if (PreferenceUtils.getAppTutorialNotShownStatus(this)) {
            step = FirstLaunchTutorialFragment.newInstance();
        }

        if (step != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.first_launch_container,
                    step).commitAllowingStateLoss();
            return;
        }

        if (firstLaunch) {
            if (AppController.isAppDeepLink(getIntent())) {
                AppController.handleDeepLink(this, getIntent());
            } else {
                Intent intent = new Intent(this, MerchantsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("is_start", true);
                startActivity(intent);
            }
        }
        // Once both steps are done, the activity finishes in every case, including when this was
        // not a first launch.
        finish();
    }

    @Override
    public final void onRetry() {
        showProgress();
    }

    @Override
    public final void onDismiss() {
    }
}
