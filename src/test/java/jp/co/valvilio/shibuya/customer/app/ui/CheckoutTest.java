/*
 * Tests a cart's checkout from the product screen to its result under a tall screen qualifier.
 * toCheckout logs a user in, fills the cart and walks through the cart screen to the checkout,
 * waiting each time for the ETA. toPayment fills in the phone and building details and reaches the
 * payment WebViewActivity. pay posts what that screen carries, as the page would, and returns the
 * redirect target. openInPage then gives that URL to the page's WebViewClient. Each test starts
 * from Screens.newProcess.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.CartErrorDialog;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.AdditionalAddressInfoDialog;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutActivity;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutResultActivity;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.EditPhoneNumberDialog;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23: the checkout of a cart, through the payment page (WebViewActivity with the POST) to its
 * success or failure URL from the map JSON. The WebView draws nothing under Robolectric: the test
 * sends the page's POST to the stand-in, as the WebView would, and hands the URL it leads to, to
 * WebViewFragment's WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class, qualifiers = "h1000dp")
public class CheckoutTest {

    @Before
    public void newUser() throws Exception {
        Screens.newProcess();
    }

    /**
     * Taro's cart checked out with a new phone number and building details, up to the payment page.
     */
    private static WebViewActivity toPayment() throws Exception {
        // Taro's account leads to the ￥1,280 total checked below.
        CheckoutActivity checkout = toCheckout("taro", "pass1234");
        checkout.findViewById(R.id.btn_edit_phone_number).performClick();
        Shopping.typeInDialog(checkout, EditPhoneNumberDialog.class, R.id.edit_phone_number, "09012345678");
        checkout.findViewById(R.id.btn_edit_additional_address).performClick();
        Shopping.typeInDialog(checkout, AdditionalAddressInfoDialog.class, R.id.edit_Additional_Address_Info, "2F");
        // Every checkout in these tests ticks the agreement before it taps the checkout button.
        checkout.findViewById(R.id.checkout_agreement).performClick();
        assertEquals("￥1,280", Shopper.text(checkout, R.id.CheckoutTotalPrice));
        checkout.findViewById(R.id.checkoutBtn).performClick();
        // Shopper.next builds the last started activity from its own intent, so the payment screen
        // keeps the extras that pay reads.
        return Shopper.next(checkout);
    }

    /**
     * This user's cart at the checkout, once it shows the ETA.
     */
    private static CheckoutActivity toCheckout(final String user, final String password) throws Exception {
        // Returns the product screen after the cart has been filled.
        FragmentActivity products = Shopping.fillCart(Shopping.logInAndShop(user, password));
        products.findViewById(R.id.icon2).performClick();
        AddToCartActivity cart = Shopper.next(products);
        // The cart is left only once its ETA text is not empty, and the checkout likewise below.
        Screens.until("the cart's ETA", () -> Shopper.text(cart, R.id.eta_time).length() > 0);
        cart.findViewById(R.id.addTocart_checkoutID).performClick();
        CheckoutActivity checkout = Shopper.next(cart);
        Screens.until("the checkout's ETA", () -> Shopper.text(checkout, R.id.eta_time).length() > 0);
        return checkout;
    }

    /**
     * Where the payment page's POST leads: the URL the stand-in redirects to.
     */
    private static String pay(final Intent payment) throws Exception {
        // Posts straight to the payment URL from the screen's extras.
        HttpURLConnection post = (HttpURLConnection) new URL(payment.getStringExtra("web_url")).openConnection();
        // Without this, the connection would follow the 302 and the Location header could not be
        // read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // The body is checkout=<postdata>&sig=<signed_data>, with the extras as they stand and
        // sent as UTF-8.
        post.getOutputStream().write(("checkout=" + payment.getStringExtra("postdata") + "&sig="
                + payment.getStringExtra("signed_data")).getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status.
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    private static void openInPage(final WebViewActivity payment, final String url) {
        WebView page = payment.findViewById(R.id.web_view);
        // Calls the client directly, as the WebView would when the page moves to this URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void aPaidCheckoutEndsOnTheThankYouPageWithTheOrderOnTheStandIn() throws Exception {
        WebViewActivity payment = toPayment();
        // The payment screen opens the checkout URL kept in the preferences.
        assertEquals(PreferenceUtils.getCheckoutUrl(payment), payment.getIntent().getStringExtra("web_url"));
        String next = pay(payment.getIntent());
        assertTrue(next, next.startsWith(PreferenceUtils.getCheckoutSuccessUrlPrefix(payment)));

        openInPage(payment, next);
        CheckoutResultActivity result = Shopper.next(payment);
        // Waits until the text ends in a number such as SB- followed by eight digits, a hyphen and
        // more digits.
        Screens.until("the order number", () -> Shopper.text(result, R.id.order_number).matches(".*SB-\\d{8}-\\d+"));
        // Drops everything up to the last space, leaving only the order number.
        String number = Shopper.text(result, R.id.order_number).replaceAll(".* ", "");
        // A paid checkout leaves the local cart empty.
        assertEquals(0, DataBaseQuery.getProductCount());

        result.findViewById(R.id.checkout_success_active).performClick();
        ActiveOrderDetailsActivity tracking = Shopper.next(result);
        Screens.until("the order on the stand-in", () -> Shopping.shows(tracking, number));
        View items = Shopping.row(tracking, number, R.id.order_detail_ListID);
        Shopper.find(items, 0, "食パン");
        Shopper.find(items, 0, "クロワッサン");
    }

    @Test
    public void aFailedPaymentGoesBackWithTheCart() throws Exception {
        WebViewActivity payment = toPayment();
        // The failure URL is opened directly, without the POST.
        openInPage(payment, PreferenceUtils.getCheckoutFailedUrl(payment));
        CheckoutResultActivity result = Shopper.next(payment);
        assertTrue(payment.isFinishing());
        assertTrue(result.isFinishing());
        // Both products are still in the cart after the failed payment.
        assertEquals(2, DataBaseQuery.getProductCount());
    }

    /**
     * Jiro's member record has no landline number, which the checkout asks to change.
     */
    @Test
    public void aCheckoutRefusedForItsPhoneIsNotSentByTheEtaOfALaterLocation() throws Exception {
        CheckoutActivity checkout = toCheckout("jiro", "jiro2468");
        checkout.findViewById(R.id.checkout_agreement).performClick();
        checkout.findViewById(R.id.checkoutBtn).performClick();
        // The checkout is refused with the phone toast, and nothing is started.
        assertEquals(checkout.getString(R.string.checkout_phone_toast_msg), ShadowToast.getTextOfLatestToast());

        checkout.findViewById(R.id.btn_edit_location).performClick();
        // The location screen's intent; the result returned for it stands for a chosen location.
        Intent map = Screens.nextStarted(checkout);
        // Created before the result is handed back, so that untilAnswered below waits for the
        // requests the new location sets off.
        OpenRequests requests = new OpenRequests(checkout);
        shadowOf(checkout).receiveResult(map, Activity.RESULT_OK, new Intent());
        requests.untilAnswered();
        // Even after those requests answer, the refused checkout is not sent on.
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void aPriceChangedSinceTheCartStopsTheCheckoutThoughTheMaximumChangedToo() throws Exception {
        CheckoutActivity checkout = toCheckout("taro", "pass1234");
        SQLiteDatabase cart = DataBaseHelper.getSqliteDatabase();
        // With no WHERE clause, every cart row gets price 1 and maximum quantity 5.
        cart.execSQL("UPDATE ProductInfo SET Product_price = ?, Max_Quantity = ?", new Object[] {1, 5});
        // Closing lets the checkout read the changed rows through the same helper.
        cart.close();
        checkout.findViewById(R.id.checkout_agreement).performClick();
        checkout.findViewById(R.id.checkoutBtn).performClick();
        // The checkout shows the cart error dialog instead of going to payment.
        Screens.until("the cart error", () -> Shopping.dialog(checkout, CartErrorDialog.class) != null);
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }
}
