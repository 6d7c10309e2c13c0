/*
 * Sets up the delivery-point map screen. onCreate turns the action bar into a back-only bar, then
 * either adds ShibuyaMapFragment at once or asks for the location permissions first and adds it
 * from onRequestPermissionsResult. The fragment is kept in mapFragment. The activity uses it to
 * pass on the Play services resolution result and the service-error overlay's retry and dismiss.
 * Back returns to the previous screen or, when the intent asked for it, opens the merchants
 * screen.
 */
package jp.co.valvilio.shibuya.customer.app.ui.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

/**
 * Screen for choosing the delivery point on the map. It hosts {@link ShibuyaMapFragment}, handing
 * it the intent's extras ("is_start", "IS_FROM_SEARCH", ...) as arguments, once the location
 * permission has been asked for.
 */
public class ShibuyaHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code of the location permission.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 101;

    /**
     * Request code of the Google Play services resolution started by LocationTracker.
     */
    private static final int LOCATION_RESOLUTION_REQUEST = 9000;

    /**
     * Set by showMap or, after recreation, found again by its "map" tag; it stays null while the
     * permission request is still open.
     */
    private ShibuyaMapFragment mapFragment;

    /**
     * Read once from the intent; when true, back opens the merchants screen instead of returning
     * to the previous one.
     */
    private boolean navigateToMerchants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class finds its views.
        setContentView(R.layout.activity_shibuya_home);
        super.onCreate(savedInstanceState);

        bindActionBarViews();
        lockDrawer();

        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);

        // After a configuration change the fragment manager restores the "map" fragment. Looking
        // it up by tag first means it is never added twice and the permission is not asked for
        // again.
        mapFragment = (ShibuyaMapFragment) getSupportFragmentManager().findFragmentByTag("map");
        if (mapFragment == null) {
            if (hasLocationPermission()) {
                showMap();
            } else {
                ActivityCompat.requestPermissions(this, new String[] {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            }
        }
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        titleView.setText(getString(R.string.map_screen_title));
        hamburgerButton.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        cartCount.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    private boolean hasLocationPermission() {
        // Below Marshmallow, permissions are granted at install time, so there is nothing to check
        // at runtime.
        if (!CommonUtils.isMarshmallowOrAbove()) {
            return true;
        }
        // Both fine and coarse location must be granted; if either is missing, onCreate asks for
        // both.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adds the map fragment with the intent's extras as its arguments.
     */
    private void showMap() {
        mapFragment = ShibuyaMapFragment.newInstance();
        if (getIntent().getExtras() != null) {
            // The extras are copied into a new Bundle rather than shared with the intent. With no
            // extras the fragment gets no arguments at all.
            mapFragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // as a plain commit would; in that case the add can be lost when the state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapFragment, "map")
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // A refusal still shows the map: without a location fix it reports the location
            // error, whose button leads to the settings.
            showMap();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once Google Play services resolved the connection problem, the tracker connects again.
        if (requestCode == LOCATION_RESOLUTION_REQUEST && resultCode == Activity.RESULT_OK
                && mapFragment != null && mapFragment.locationTracker != null) {
            mapFragment.locationTracker.connect();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The merchants screen is opened instead of finishing; whether this activity stays in the
        // back stack is up to AppController.openMerchantsScreen.
        if (navigateToMerchants) {
            AppController.openMerchantsScreen(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The service-error overlay reports to this activity; the map screen's requests are the
     * fragment's, so it is handed on.
     */
    @Override
    public final void onRetry() {
        // Before the map is shown, while the permission request is still pending, there is no
        // fragment and the event is dropped.
        if (mapFragment != null) {
            mapFragment.onRetry();
        }
    }

    @Override
    public final void onDismiss() {
        if (mapFragment != null) {
            mapFragment.onDismiss();
        }
    }
}
