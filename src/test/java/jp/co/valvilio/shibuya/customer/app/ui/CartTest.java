/*
 * Walks the cart flow with the Shopping and Shopper helpers on a tall h1000dp screen. A logged-in
 * user fills the cart on the products screen, opens the cart, changes one quantity and deletes one
 * item, and each step waits for the recalculated total. The products screen is paused while the
 * cart is open and resumed after it closes, so its footer reloads the total.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.DeleteConfirmationDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22: the cart that the products screen opens, with its totals, minimum order, free-shipping
 * text, ETA and the products screen's footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class, qualifiers = "h1000dp")
public class CartTest {

    @Before
    public void newUser() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void aQuantityChangedAndAnItemDeletedWithTheTotals() throws Exception {
        FragmentActivity products = Shopping.fillCart(Shopping.logInAndShop());
        products.findViewById(R.id.icon2).performClick();
        AddToCartActivity cart = Shopper.next(products);
        // Robolectric does not pause the products screen when the cart starts, so it is paused by
        // hand to match the real lifecycle.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(products);
        Screens.until("the ETA", () -> Shopper.text(cart, R.id.eta_time).length() > 0);
        // The totals trace through the test: ￥980 with the loaf, then ￥600 once its quantity drops
        // to 1, so the removed unit cost ￥380. After the delete, 600 - 380 leaves ￥220.
        assertEquals("￥980", Shopper.text(cart, R.id.text_add_to_cart_total_activity));
        // The free-shipping message is formatted with the amount 500.
        assertEquals(cart.getString(R.string.free_shipping_msg, "500"), Shopper.text(cart, R.id.freeshipping_text));

        Shopping.row(cart, "食パン", R.id.product_quantityID).performClick();
        Shopper.pickQuantity(cart, 1);
        Screens.until("the new total", () -> Shopper.text(cart, R.id.text_add_to_cart_total_activity).equals("￥600"));
        assertEquals("1", ((Button) Shopping.row(cart, "食パン", R.id.product_quantityID)).getText());
        assertTrue(cart.findViewById(R.id.cart_eta_layout).isShown());

        Shopping.row(cart, "食パン", R.id.ll_delete).performClick();
        Shopping.tapInDialog(cart, DeleteConfirmationDialog.class, R.id.btn_ok);
        Screens.until("the total without the loaf", () -> Shopper.text(cart, R.id.text_add_to_cart_total_activity)
                .equals("￥220"));
        assertFalse(Shopping.shows(cart, "食パン"));
        // At ￥220 the order is under the ￥500 minimum. The error shows, the ETA hides, and
        // checkout is refused with a toast and no new activity.
        assertTrue(cart.findViewById(R.id.error_total).isShown());
        assertEquals(cart.getString(R.string.error_order_total, "￥500"), Shopper.text(cart, R.id.error_total));
        assertFalse(cart.findViewById(R.id.cart_eta_layout).isShown());
        cart.findViewById(R.id.addTocart_checkoutID).performClick();
        assertEquals(cart.getString(R.string.error_proceed_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        cart.findViewById(R.id.icon2).performClick();
        // Tapping the icon closes the cart by finishing it.
        assertTrue(cart.isFinishing());
        // Resuming the products screen by hand makes it refresh its footer, which should then show
        // 220.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(products);
        Screens.until("the footer's cart total", () -> Shopper.text(products, R.id.total_cart_amount)
                .equals(products.getString(R.string.merchant_total_cart_amount, "220")));
    }
}
