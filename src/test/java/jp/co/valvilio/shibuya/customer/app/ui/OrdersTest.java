package jp.co.valvilio.shibuya.customer.app.ui;

import android.os.Looper;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;
import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.CallSupportCenterDialog;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.DriverInfoFragment;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrderDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24 and J25: taro's orders of stubs/server/data.json (delivered, cancelled, and one in progress
 * since ten minutes before the stand-in started), from the merchants screen, on a screen tall
 * enough for the orders that other tests placed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class, qualifiers = "h2000dp")
public class OrdersTest {

    private MerchantsActivity merchants;

    @Before
    public void logIn() throws Exception {
        Screens.newProcess();
        merchants = Shopping.logInAndShop();
    }

    @After
    public void clockBack() throws Exception {
        Shopping.standInClock(0);
    }

    /**
     * My page, from the drawer, once it lists the orders.
     */
    private MyOrdersActivity history() throws Exception {
        merchants.findViewById(R.id.my_page_layout).performClick();
        Shopping.look();
        MyOrdersActivity history = Shopper.next(merchants);
        ListView list = history.findViewById(R.id.active_orders_list);
        // The adapter is set only once the orders have been fetched.
        Screens.until("the orders", () -> list.getAdapter() != null);
        return history;
    }

    @Test
    public void theHistoryAndAPastOrdersDetailFollowTheOrdersStatus() throws Exception {
        MyOrdersActivity history = history();
        Shopping.tap(history, history.getString(R.string.delivered));
        // past_orders is formatted with 2 and holds markup, so Html.fromHtml turns it into the
        // plain text the screen shows.
        Shopper.find(history.getWindow().getDecorView(), 0, Html.fromHtml(history.getString(R.string.past_orders, 2)).toString());
        Shopper.find(history.getWindow().getDecorView(), 0, history.getString(R.string.cancel_order));

        MyOrderDetailActivity detail = Shopper.next(history);
        assertEquals(detail.getString(R.string.delivery_has_done), Shopper.text(detail, R.id.detail_order_status));
        Shopper.find(detail.getWindow().getDecorView(), 0, "りんご");
        // The support button gets its listener only once the number has loaded, so tapping it
        // earlier would do nothing.
        Screens.until("the support centre's number", () -> detail.findViewById(R.id.icon1).hasOnClickListeners());
        detail.findViewById(R.id.icon1).performClick();
        Shopping.tapInDialog(detail, CallSupportCenterDialog.class, R.id.btn_ok);
        // Confirming the dialog leads to a dial intent for the support centre's number.
        assertEquals("tel:0120-000-111", Shopping.allowCall(detail).getDataString());
    }

    @Test
    public void anActiveOrdersStatusAndDriverAndAStatusChangeAfterARefresh() throws Exception {
        MyOrdersActivity history = history();
        // Taps the active order shown with the amount 918.
        Shopping.tap(history, history.getString(R.string.active_price, "918"));
        ActiveOrderDetailsActivity tracking = Shopper.next(history);
        // Shopping.look runs on each try, so the screen can update while the test waits for the
        // driver name.
        Screens.until("the driver of the order in progress", () -> {
            Shopping.look();
            return Shopping.shows(tracking, "トマト")
                    && ((TextView) Shopping.row(tracking, "トマト", R.id.driver_name)).length() > 0;
        });
        assertEquals(tracking.getString(R.string.about_to_deliver_text),
                ((TextView) Shopping.row(tracking, "トマト", R.id.active_q_count)).getText().toString());
        assertEquals("サトウ イチロウ(Ichiro Sato)",
                ((TextView) Shopping.row(tracking, "トマト", R.id.driver_name)).getText().toString());
        Shopping.row(tracking, "トマト", R.id.driver_info).performClick();
        Shopping.tapInDialog(tracking, DriverInfoFragment.class, R.id.call_driver);
        assertEquals("tel:090-0000-0001", Shopping.allowCall(tracking).getDataString());

        Shopping.standInClock(180);
        Shopping.pullToRefresh((PtrFrameLayout) Shopping.row(tracking, "トマト", R.id.material_style_ptr_frame));
        Screens.until("the order shown delivered", () -> {
            Shopping.look();
            // The delivered dialog's fragment tag is the sign that the refresh saw the change.
            return tracking.getSupportFragmentManager().findFragmentByTag("dialog.product.delivered") != null;
        });
    }

    /**
     * My page shown again while its past orders are on their way: the past orders' answer is not
     * taken for the new fetch's active orders, so each order is listed once.
     */
    @Test
    public void myPageShownAgainWhileThePastOrdersComeListsEachOrderOnce() throws Exception {
        CountDownLatch pastAsked = new CountDownLatch(1);
        CountDownLatch pastAnswered = new CountDownLatch(1);
        // Tracks only the past-orders request, recognised by isActiveOnly=false in its URL: first
        // when it is queued, then when its network dispatch has finished.
        merchants.shibuyaManager.requestQueue.addRequestEventListener((request, event) -> {
            if (request.getUrl().contains("isActiveOnly=false")) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pastAsked.countDown();
                } else if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                    pastAnswered.countDown();
                }
            }
        });
        merchants.findViewById(R.id.my_page_layout).performClick();
        Shopping.look();
        // Built here rather than through Shopper.next, to keep the controller for the lifecycle
        // calls below.
        ActivityController<MyOrdersActivity> page = Robolectric.buildActivity(MyOrdersActivity.class,
                Screens.nextStarted(merchants)).setup();
        // Runs the main looper one task at a time until the past-orders request is queued; the
        // short sleep gives the queue's threads time to run.
        while (pastAsked.getCount() > 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // Waits up to 20 seconds for the network part of that request, while the main looper is
        // not run.
        assertTrue(pastAnswered.await(20, TimeUnit.SECONDS));
        // Created before the screen is shown again, so untilAnswered covers the fetches that
        // showing it sets off.
        OpenRequests requests = new OpenRequests(page.get());
        // Leaves and returns to the page, which starts a new fetch while the earlier past-orders
        // answer is pending.
        page.pause().stop().restart().resume();
        requests.untilAnswered();

        ListView list = page.get().findViewById(R.id.active_orders_list);
        Set<String> listed = new HashSet<>();
        // Null items are skipped; each order number may be added to the set only once.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object order = list.getAdapter().getItem(i);
            if (order != null) {
                String number = ((GetOrderDetailsResponse) order).getOrderNumber();
                assertTrue(number + " listed twice", listed.add(number));
            }
        }
        // The active order is still listed after the second fetch.
        assertTrue(Shopping.shows(page.get(), page.get().getString(R.string.active_price, "918")));
    }
}
