package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;

/**
 * Drives the shopping screens as a user does: from the launcher, by taps on what the screens
 * show, each started screen opened from the intent the app sent.
 */
final class Shopper {

    private Shopper() {
    }

    /**
     * Opens the screen that the activity started last.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(final Activity from) throws Exception {
        Intent intent = Screens.nextStarted(from);
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A new user's way from the launcher through the terms and the tutorial to the merchants, once
     * the merchant list is shown.
     */
    static MerchantsActivity toMerchants() throws Exception {
        Activity first = next(Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get());
        first.findViewById(R.id.terms_agree).performClick();
        Screens.until("the tutorial", () -> first.findViewById(R.id.tutorial_next) != null);
        int pages = first.getResources().getStringArray(R.array.tutorial_title).length;
        for (int i = 0; i < pages; i++) {
            first.findViewById(R.id.tutorial_next).performClick();
        }
        MerchantsActivity merchants = next(first);
        RecyclerView list = (RecyclerView) merchants.findViewById(R.id.merchants_list);
        Screens.until("the merchant list", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() > 1);
        return merchants;
    }

    /**
     * The delivery address the merchants screen keeps after a returning user's previous address
     * (taro's first one in data.json), inside the delivery area.
     */
    static void deliverToAPreviousAddress() {
        AddressController.getInstance().setInsideDeliveryAddress(new AddressItem(true,
                "東京都渋谷区渋谷2-21-1", "150-0002", 1, 35.659, 139.7036));
    }

    /**
     * Chooses a quantity in the number picker that an add to cart opened, and taps Done.
     */
    static void pickQuantity(final FragmentActivity screen, final int quantity) {
        Screens.until("the number picker", () -> screen.getSupportFragmentManager()
                .findFragmentByTag("number.picker") != null);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("number.picker");
        ((NumberPicker) picker.getDialog().findViewById(R.id.number_picker_count)).setValue(quantity);
        picker.getDialog().findViewById(R.id.btn_done).performClick();
    }

    static String text(final Activity screen, final int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
