/*
 * Drives the choice of a delivery address end to end under Robolectric. Each test starts a fresh
 * process and opens the merchants screen. It then picks either the GPS map option or the
 * postal-code option and checks what AddressController stores as the inside delivery address. The
 * map test grants location permissions, feeds a simulated fix and moves the map camera between a
 * synthetic touch-down and touch-up, so the screen's own drag handling runs. Screens.until idles
 * the main looper until the lookups answer. The postal-code test types a code, waits for the
 * looked-up address, adds the street number and checks the stored result.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.ui.address.ZipCodeAddressSelectionActivity;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaHomeActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14 and J15: a new user chooses the delivery point on the map or by postal code, from the
 * merchants screen's "set a delivery address".
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

    /**
     * Set again before each test; every test starts from this screen.
     */
    private MerchantsActivity merchants;

    @Before
    public void openShops() throws Exception {
        // Must run before launching, so the object graph, login and active orders are not left
        // over from an earlier test in the same JVM.
        Screens.newProcess();
        merchants = Shopping.launch();
    }

    /**
     * Drags the map to the point, as a finger does: down, the camera moves, up.
     */
    private static void drag(final ShibuyaHomeActivity screen, final double latitude, final double longitude) {
        // The support map fragment is taken as the first child of the fragment tagged "map", so
        // this depends on how the screen nests its map.
        SupportMapFragment map = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentByTag("map")
                .getChildFragmentManager().getFragments().get(0);
        // Both events share this down time, so together they form one gesture.
        long now = SystemClock.uptimeMillis();
        // A touch-down before the camera move and a touch-up after it wrap the move as a finger
        // would. The point 50,50 only has to lie inside the map view.
        map.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        map.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        // The up event is stamped 300 ms after the down time.
        map.getView().dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 50, 0));
        // The screen looks the point up once the map has rested (the map JSON's delay).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aPointInsideTheAreaIsStoredAndOneOutsideRefused() throws Exception {
        // Both location permissions are granted so the screen may read the simulated fix.
        shadowOf(App.getInstance()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        // The fix at 35.6600, 139.7000 is stamped with the current time and handed to the shadow
        // location manager.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.6600);
        here.setLongitude(139.7000);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // Choosing the GPS option starts the map screen, which Shopper.next returns.
        Shopping.chooseAddressOption(merchants, R.string.address_option_from_gps);
        ShibuyaHomeActivity map = Shopper.next(merchants);
        TextView address = map.findViewById(R.id.maps_address);
        // The address field fills once the lookup of the current location answers; waiting here
        // keeps the drags below from racing that lookup.
        Screens.until("the address of the current location", () -> address.getText().length() > 0);

        // The test expects this point to lie outside the delivery area, so the outside bar shows
        // its message and the confirm button stays hidden.
        drag(map, 35.6896, 139.7006);
        TextView outside = map.findViewById(R.id.outside_bar);
        Screens.until("the outside-area bar", () -> outside.isShown());
        assertEquals(map.getString(R.string.outside_delivery), outside.getText().toString());
        assertFalse(map.findViewById(R.id.confirm_maps).isShown());

        // A point near the first fix that should resolve to an address in 神南; the outside bar must
        // hide again, so the area check runs again on each drag.
        drag(map, 35.6627, 139.6996);
        Screens.until("the point's address", () -> address.getText().toString().contains("神南"));
        assertFalse(outside.isShown());
        // Confirming finishes the screen with RESULT_OK and leaves the point in the controller as
        // the inside delivery address.
        map.findViewById(R.id.confirm_maps).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        AddressItem chosen = AddressController.getInstance().getInsideDeliveryAddress();
        assertEquals("〒150-0041 東京都渋谷区神南1-19-11", chosen.getFullAddress());
        assertEquals("150-0041", chosen.getZipcode());
        // Only the latitude is compared, within 1e-6 degrees.
        assertEquals(35.6627, chosen.getLatitude(), 1e-6);
    }

    /**
     * J14: with no location fix yet, a tap on the GPS button leaves the map where it is.
     */
    @Test
    public void theGpsButtonWithoutALocationFixLeavesTheMap() throws Exception {
        // No location is simulated here, so the screen has no fix when the button is tapped.
        shadowOf(App.getInstance()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        Shopping.chooseAddressOption(merchants, R.string.address_option_from_gps);
        ShibuyaHomeActivity map = Shopper.next(merchants);
        Shopping.look();
        View gps = map.findViewById(R.id.gps_btn_inside_delivery_area);
        // Either the inside or the outside variant of the GPS button is visible, depending on the
        // map's state; the test uses whichever is shown.
        if (!gps.isShown()) {
            gps = map.findViewById(R.id.gps_btn_outside_delivery_area);
        }
        assertTrue(gps.isShown());
        gps.performClick();
        Shopping.look();
        // The screen must stay open after the tap.
        assertFalse(map.isFinishing());
    }

    @Test
    public void aPostalCodeIsLookedUpAndTheAddressChosen() throws Exception {
        Shopping.chooseAddressOption(merchants, R.string.address_option_zipcode);
        ZipCodeAddressSelectionActivity zip = Shopper.next(merchants);
        ((TextView) zip.findViewById(R.id.ed_zipcode)).setText("1500041");
        zip.findViewById(R.id.btn_zipcode).performClick();
        // The address panel only becomes shown once the lookup has answered.
        Screens.until("the address of the code", () -> zip.findViewById(R.id.address_content).isShown());
        assertEquals("150-0041 東京都渋谷区神南", ((TextView) zip.findViewById(R.id.tv_address)).getText().toString());

        ((TextView) zip.findViewById(R.id.ed_address)).setText("1-19-11");
        zip.findViewById(R.id.validate_address).performClick();
        Screens.until("the address chosen", zip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(zip).getResultCode());
        AddressItem chosen = AddressController.getInstance().getInsideDeliveryAddress();
        assertEquals("150-0041 東京都渋谷区神南 1-19-11", chosen.getFullAddress());
        // The postal-code path also stores coordinates, and they match the map test's latitude to
        // within 1e-6.
        assertEquals(35.6627, chosen.getLatitude(), 1e-6);
    }
}
