/*
 * Hosts the discovery page in a drawer activity. onCreate loads the layout, puts a
 * DiscoverPageFragment into the content container, then sets up the action bar and the left
 * navigation drawer. The action bar shows only the hamburger button and the discover logo. The
 * hamburger toggles the drawer, and Back closes an open drawer before it finishes the activity.
 */
package jp.co.valvilio.shibuya.customer.app.ui.discovery;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.view.View;

import jp.co.valvilio.sdtd.discover.ui.DiscoverPageFragment;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;

public class DiscoverActivity extends BaseActivity {

    private NaviFragment naviFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_discovery);
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment comes from the static Builder.build() call; the value returned by
        // newBuilder() is not kept.
        DiscoverPageFragment.newBuilder();
        DiscoverPageFragment discoverPageFragment = DiscoverPageFragment.Builder.build();
        // replace swaps out any fragment already in the container, including one restored after
        // recreation. commitAllowingStateLoss avoids an exception once state has been saved, at
        // the cost that the change may not be kept.
        transaction.replace(R.id.dicovery_temp_view, discoverPageFragment).commitAllowingStateLoss();
        bindActionBarViews();
        setCommonNavigation();
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        // The discover logo sits inside the bar_action view, so it is looked up there.
        View action = findViewById(R.id.bar_action);
        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.VISIBLE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        View discoverLogo = action.findViewById(R.id.discover_logo);
        discoverLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCommonNavigation() {
        hamburgerButton.setVisibility(View.VISIBLE);
        // The navigation fragment is added into the left drawer container unless one was restored
        // with the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof NaviFragment) {
            naviFragment = (NaviFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        } else {
            naviFragment = NaviFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.left_drawer, naviFragment)
                    .commitAllowingStateLoss();
        }
        // The side menu is tracked only when the drawer opens, not when it closes.
        hamburgerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    App.getInstance().getTracker().trackSideMenu();
                    drawerLayout.openDrawer(GravityCompat.START);
                }


            }
        });
    }

    /**
     * Left empty; this screen takes no action on retry or dismiss.
     */
    @Override
    public final void onRetry() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it finishes the activity directly rather
        // than calling the superclass.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
