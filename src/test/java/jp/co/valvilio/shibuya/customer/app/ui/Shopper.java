package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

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
     * Opens the screen that the app started last.
     */
    static <T extends Activity> T next(final Activity from) throws Exception {
        return open(Screens.nextStarted(from));
    }

    /**
     * Opens the screen of an intent that the app sent.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(final Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A new user's way from the launcher through the terms and the tutorial to the merchants, once
     * the merchant list and the banners are shown.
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
        ViewPager banners = (ViewPager) merchants.findViewById(R.id.view_pager);
        Callable<Boolean> shown = () -> list.getChildCount() > 1 && banners.getAdapter() != null;
        Screens.until("the merchant list", shown);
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
     * The view with this id (any id for 0) that shows the text, once the screen shows it.
     */
    static View find(final View root, final int id, final String text) {
        final View[] found = new View[1];
        Screens.until("a view showing " + text, () -> (found[0] = search(root, id, text)) != null);
        return found[0];
    }

    /**
     * The innermost such view.
     */
    private static View search(final View view, final int id, final String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return (id == 0 || view.getId() == id) && shows(view, text) ? view : null;
    }

    /**
     * Whether the view, or a view in it, is a shown text that contains this text (any for null).
     */
    static boolean shows(final View view, final String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (text == null || view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the row of a list or grid that shows the text.
     */
    static void tapRow(final AdapterView<?> list, final String text) {
        tapRow(list, row(list, text));
    }

    /**
     * The row of a list or grid that shows the text.
     */
    static View row(final AdapterView<?> list, final String text) {
        View row = find(list, 0, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Taps this row of a list or grid, as a finger on it does.
     */
    static void tapRow(final AdapterView<?> list, final View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Drags a list one screen up with the finger, as a user does to see its end.
     */
    static void drag(final View list) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    x, y - y * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, 0, 0));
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
