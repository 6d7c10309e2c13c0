package jp.co.valvilio.shibuya.customer.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the delivery-address, cart, checkout and order screens as a user does: from the
 * launcher, by taps and typed text, against the stand-ins (with Shopper's steps).
 */
final class Shopping {

    private Shopping() {
    }

    /**
     * Starts from the launcher after the first launch (terms agreed, tutorial seen) and opens the
     * screen the splash screen leads to.
     */
    static <T extends Activity> T launch() throws Exception {
        PreferenceUtils.setTermsAndConditionsAgreed(App.getInstance(), true);
        PreferenceUtils.setAppTutorialNotShownStatus(App.getInstance(), false);
        return Shopper.next(Robolectric.buildActivity(SplashScreenActivity.class, Screens.launcherIntent())
                .setup().get());
    }

    /**
     * The merchants screen, logged in as taro through the drawer's login form, with taro's previous
     * delivery address (the test needs AuthenticatorRoutingAccountManager as a shadow).
     */
    static MerchantsActivity logInAndShop() throws Exception {
        return logInAndShop("taro", "pass1234");
    }

    /**
     * The merchants screen, logged in as this user of stubs/server/data.json, with the user's
     * previous delivery address.
     */
    static MerchantsActivity logInAndShop(final String user, final String password) throws Exception {
        AuthenticatorRoutingAccountManager.bindAuthenticators();
        shadowOf(App.getInstance()).grantPermissions("android.permission.READ_CONTACTS",
                "android.permission.GET_ACCOUNTS");
        MerchantsActivity merchants = launch();
        merchants.findViewById(R.id.hamburger).performClick();
        merchants.findViewById(R.id.menu_login).performClick();
        Screens.until("the login form", () -> merchants.findViewById(R.id.login_button) != null);
        ((TextView) merchants.findViewById(R.id.login_username)).setText(user);
        ((TextView) merchants.findViewById(R.id.login_password)).setText(password);
        merchants.findViewById(R.id.login_button).performClick();
        Screens.until("the previous address", () -> Shopper.text(merchants, R.id.address_tv).length() > 0
                && !merchants.findViewById(R.id.fragment_base).isShown());
        return merchants;
    }

    /**
     * On the merchants screen: taps the footer's "set a delivery address", then the address option
     * with this label.
     */
    static void chooseAddressOption(final MerchantsActivity merchants, final int label) {
        merchants.findViewById(R.id.select_address).performClick();
        tap(merchants, merchants.getString(label));
    }

    /**
     * From the merchants screen: the bakery's products, with two loaves and a croissant put into the
     * cart (¥980). Needs a screen tall enough to show the three products.
     */
    static FragmentActivity fillCart(final MerchantsActivity merchants) throws Exception {
        tap(merchants, "神南ベーカリー");
        FragmentActivity products = Shopper.next(merchants);
        Shopper.find(products.getWindow().getDecorView(), 0, "クロワッサン");
        row(products, "食パン", R.id.product_adapter_add_to_cart).performClick();
        Shopper.pickQuantity(products, 2);
        look();
        row(products, "クロワッサン", R.id.product_adapter_add_to_cart).performClick();
        Shopper.pickQuantity(products, 1);
        look();
        return products;
    }

    /**
     * Lets the screens draw their next frames, as in the moment a user looks before the next tap.
     */
    static void look() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Types into the field of the dialog of this class and taps its Done button.
     */
    static void typeInDialog(final FragmentActivity screen, final Class<? extends DialogFragment> dialog,
                             final int field, final String text) {
        Screens.until("the dialog " + dialog.getSimpleName(), () -> dialog(screen, dialog) != null);
        ((TextView) dialog(screen, dialog).getDialog().findViewById(field)).setText(text);
        dialog(screen, dialog).getDialog().findViewById(R.id.btn_done).performClick();
    }

    /**
     * Taps the button of the dialog of this class.
     */
    static void tapInDialog(final FragmentActivity screen, final Class<? extends DialogFragment> dialog,
                            final int button) {
        Screens.until("the dialog " + dialog.getSimpleName(), () -> dialog(screen, dialog) != null);
        dialog(screen, dialog).getDialog().findViewById(button).performClick();
    }

    static DialogFragment dialog(final FragmentActivity screen, final Class<? extends DialogFragment> dialog) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The view with this id in the row that shows the text.
     */
    static View row(final Activity screen, final String text, final int id) {
        View row = Shopper.find(screen.getWindow().getDecorView(), 0, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /**
     * Taps the text once the screen shows it: its list row, or the nearest view that takes clicks.
     */
    static void tap(final Activity screen, final String text) {
        Screens.until(text, () -> {
            look();
            return shows(screen, text);
        });
        View view = Shopper.find(screen.getWindow().getDecorView(), 0, text);
        while (!view.isClickable()) {
            if (view.getParent() instanceof AdapterView) {
                Shopper.tapRow((AdapterView<?>) view.getParent(), view);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Whether the screen shows the text.
     */
    static boolean shows(final Activity screen, final String text) {
        return Shopper.shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Allows the phone permission that the screen asked for to call, as the system dialog does,
     * and returns the call that follows.
     */
    static Intent allowCall(final Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked == null || !Manifest.permission.CALL_PHONE.equals(asked.requestedPermissions[0])) {
            throw new AssertionError("no phone permission asked for");
        }
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen).getNextStartedActivity();
        if (call == null || !Intent.ACTION_CALL.equals(call.getAction())) {
            throw new AssertionError("no call after the permission: " + call);
        }
        return call;
    }

    /**
     * Pulls the list of this pull-to-refresh frame down: what the pull hands to the screen's
     * PtrHandler. The pull's own header animation is left out, since it scrolls with a post loop
     * that never ends while Robolectric's clock stands still.
     */
    static void pullToRefresh(final PtrFrameLayout frame) throws Exception {
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    /**
     * Moves the clock that the stand-in's orders follow (0 puts it back).
     */
    static void standInClock(final int minutes) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("https://stg.api.app.example/_clock?minutes="
                + minutes).openConnection();
        post.setRequestMethod("POST");
        if (post.getResponseCode() != 200) {
            throw new AssertionError("the stand-in's clock: " + post.getResponseCode());
        }
    }
}
