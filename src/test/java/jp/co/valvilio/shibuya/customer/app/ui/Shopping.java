package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Drives the shopping screens as a user does: from the launcher, by taps, against the stand-ins.
 */
final class Shopping {

    private Shopping() {
    }

    /**
     * Starts from the launcher after the first launch (terms agreed, tutorial seen) and opens the
     * screen the splash screen leads to.
     */
    static <T extends Activity> ActivityController<T> launch(final Class<T> screen) {
        PreferenceUtils.setTermsAndConditionsAgreed(App.getInstance(), true);
        PreferenceUtils.setAppTutorialNotShownStatus(App.getInstance(), false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get();
        return next(splash, screen);
    }

    /**
     * Opens the screen that the activity started, which must be of the given class.
     */
    static <T extends Activity> ActivityController<T> next(final Activity from, final Class<T> screen) {
        Intent intent = Screens.nextStarted(from);
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * On the merchants screen: taps the footer's "set a delivery address", then one of the
     * address options (0 address book, 1 postal code, 2 map).
     */
    static void chooseAddressOption(final MerchantsActivity merchants, final int option) {
        merchants.findViewById(R.id.select_address).performClick();
        Screens.until("the address options", () -> merchants.findViewById(R.id.address_options_listview) != null);
        ListView options = merchants.findViewById(R.id.address_options_listview);
        options.performItemClick(options.getChildAt(option), option, option);
    }
}
