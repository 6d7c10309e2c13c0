/*
 * Runs the splash start and a category's paging against a local HTTP server, so that requests fail
 * on demand and the retry paths of the no-internet dialog and the service-error overlay can be
 * checked. localApi binds a loopback server on a free port and returns a base URL carrying that
 * port. start sets that URL, builds the splash screen and records, in dispatched, every request
 * Volley sends to the network. The volatile flag down decides whether the dropping server closes
 * each connection unanswered or forwards the request. Tests flip the flag between looper rounds,
 * so the next request sees the new state. The server is stopped after each test.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5: a failed start request shows the no-internet dialog or the service-error overlay, and their
 * retry sends the failed request again.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorRetryTest {

    /**
     * Set by start to the splash screen built against the local server.
     */
    private SplashScreenActivity splash;

    /**
     * Kept so that stopLocalApi can stop it; each call to localApi replaces it.
     */
    private HttpServer localApi;

    /**
     * Made before setup, so the requests the splash screen sends while it is created are counted.
     */
    private OpenRequests requests;

    /**
     * Written on the test thread and read on the server's thread, hence volatile. It starts true,
     * so requests fail until a test clears it.
     */
    private volatile boolean down = true;

    /**
     * Filled from Volley's threads while the test thread reads it, hence a copy-on-write list.
     */
    private final List<Request<?>> dispatched = new CopyOnWriteArrayList<>();

    @After
    public void stopLocalApi() {
        // Null when a test never started a server.
        if (localApi != null) {
            // A delay of 0 stops at once without waiting for open exchanges.
            localApi.stop(0);
        }
    }

    /**
     * A plain http server on a free port of this machine that stands for the app API host.
     */
    private String localApi(final HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 keeps the system default.
        localApi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        localApi.createContext("/", handler);
        localApi.start();
        // The base URL joins the API host name with this server's port and ends in /api/V2/.
        return "http://stg.api.app.example:" + localApi.getAddress().getPort() + "/api/V2/";
    }

    /**
     * The stand-in servers never answer 503, so the app API host is down here.
     */
    private String unavailableApi() throws IOException {
        // Every request is answered with status 503 and a small JSON body, and the test expects
        // the splash screen to show the service-error overlay for it.
        return localApi(exchange -> {
            byte[] body = "{\"Message\":\"Service Unavailable\"}".getBytes(StandardCharsets.UTF_8);
            // The length is declared up front, so the whole body is written before the exchange is
            // closed.
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /**
     * While the connection is down the app API host drops each request unanswered; then it
     * hands each one on to the stand-in, with its method and body.
     */
    private String droppingApi() throws IOException {
        return localApi(exchange -> {
            if (down) {
                // Closing without sending any response leaves the client with a failed connection
                // rather than an HTTP status; the test expects the no-internet dialog for this.
                exchange.close();
                return;
            }
            // The same path and query are requested over https from the API host.
            HttpURLConnection standIn = (HttpURLConnection) new URL("https://stg.api.app.example"
                    + exchange.getRequestURI()).openConnection();
            exchange.getRequestHeaders().forEach((name, values) -> {
                // Host is left out so the new connection sets its own; only the first value of
                // each header is copied.
                if (!name.equalsIgnoreCase("Host")) {
                    standIn.setRequestProperty(name, values.get(0));
                }
            });
            standIn.setRequestMethod(exchange.getRequestMethod());
            // A body is only written when the incoming request had one, since opening the output
            // stream on a GET would change its method.
            byte[] sent = exchange.getRequestBody().readAllBytes();
            if (sent.length > 0) {
                standIn.setDoOutput(true);
                standIn.getOutputStream().write(sent);
            }
            // The answer's body is read first and then relayed with its status code, so the
            // declared length matches.
            byte[] body = standIn.getInputStream().readAllBytes();
            exchange.sendResponseHeaders(standIn.getResponseCode(), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private void start(final String apiBaseUrl) throws Exception {
        // The process state is reset before the base URL is set, so the splash screen's requests
        // go to the given server.
        Screens.newProcess();
        UrlConstants.setBaseUrl(apiBaseUrl);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(
                SplashScreenActivity.class, Screens.launcherIntent());
        // Made from the activity before setup, so its listener is on the queue when the first
        // requests are sent.
        requests = new OpenRequests(controller.get());
        // setup takes the activity through create, start, resume and visible.
        splash = controller.setup().get();
        splash.shibuyaManager.requestQueue.addRequestEventListener(
                new RequestQueue.RequestEventListener() {
                    @Override
                    public void onRequestEvent(final Request<?> request, final int event) {
                        // Only the network-dispatch event counts, so a request is recorded each
                        // time it actually goes out.
                        if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
                            dispatched.add(request);
                        }
                    }
                });
    }

    private void assertSentAgain(final Request<?> request) {
        // Passes only once that same request object has been dispatched again.
        Screens.until("the request sent again", () -> dispatched.contains(request));
    }

    /** The retry sends again only what was not answered, so the start goes on once. */
    @Test
    public void noInternetDialogRetryOpensMerchantsOnce() throws Exception {
        // Both preferences are preset because the test expects the start to end on the merchants
        // screen.
        PreferenceUtils.setTermsAndConditionsAgreed(App.getInstance(), true);
        PreferenceUtils.setAppTutorialNotShownStatus(App.getInstance(), false);
        // down is still true, so every start request is dropped until the dialog appears.
        start(droppingApi());
        Screens.until("the no-internet dialog", () -> splash.getSupportFragmentManager()
                .findFragmentByTag("dialog.no.internet") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("dialog.no.internet");
        // Cleared before the tap, so the resent requests are forwarded.
        down = false;

        dialog.getDialog().findViewById(R.id.button_settings).performClick();
        // Waits until every request queued since start has finished before reading the started
        // activities.
        requests.untilAnswered();
        Intent merchants = shadowOf(splash).getNextStartedActivity();
        assertEquals(MerchantsActivity.class.getName(), merchants.getComponent().getClassName());
        // A second start of the merchants screen would show up here; none means the retry only
        // resent what went unanswered.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void serviceDownShowsOverlayWhoseRefreshSendsAgain() throws Exception {
        // Every request is answered with 503.
        start(unavailableApi());
        Screens.until("the service-error overlay", () -> splash.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_base) instanceof ServiceErrorFragment);
        Fragment overlay = splash.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
        View view = overlay.getView();
        assertEquals(splash.getString(R.string.service_down1),
                ((TextView) view.findViewById(R.id.line1)).getText().toString());
        // The container under the overlay is made visible over the splash screen.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fragment_base).getVisibility());
        // The last entry of pendingRequests is taken as the request that failed.
        Request<?> failed = splash.pendingRequests.get(splash.pendingRequests.size() - 1);
        // Cleared after the earlier dispatches, so only a new dispatch of the failed request can
        // satisfy the wait.
        dispatched.clear();

        view.findViewById(R.id.go_to_button).performClick();
        assertSentAgain(failed);
        // The splash screen stays open while it retries.
        assertFalse(splash.isFinishing());
    }

    /**
     * J17: the shop's sweets with their second page dropped, once the no-internet dialog shows.
     */
    private FragmentActivity sweetsWithAFailedSecondPage(final Activity shop) throws Exception {
        // Opens the shop's category with that label.
        Shopper.tapRow((AdapterView<?>) shop.findViewById(R.id.categories_grid), "お菓子");
        FragmentActivity sweets = Shopper.next(shop);
        ListView products = (ListView) sweets.findViewById(R.id.product_list);
        // A count of 22 is 20 products plus the two header or footer rows that ListView counts.
        Screens.until("the first page", () -> products.getCount() == 20 + 2);
        // Dropping starts only after the first page has loaded, so only the next request fails.
        down = true;
        // The drag asks for the second page, which the server drops.
        Shopper.drag(products);
        Screens.until("the no-internet dialog", () -> sweets.getSupportFragmentManager()
                .findFragmentByTag("dialog.no.internet") != null);
        // Re-enabled before returning, so whatever the caller taps next is answered.
        down = false;
        return sweets;
    }

    /**
     * The dialog must already be shown on that screen, or the lookup by tag returns null.
     */
    private static void tapInNoInternetDialog(final FragmentActivity screen, final int button) {
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog.no.internet"))
                .getDialog().findViewById(button).performClick();
    }

    /**
     * A category's second page that failed comes at the next drag once the dialog is closed, and
     * once only when the retry sent it again.
     */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void aFailedPageComesAtTheNextDragOrOnceWithTheRetry() throws Exception {
        // The shop and the first pages have to load, so requests are forwarded from the start.
        down = false;
        // start is not used here; the base URL is set first and newProcess follows.
        UrlConstants.setBaseUrl(droppingApi());
        Screens.newProcess();
        MerchantsActivity merchants = Shopper.toMerchants();
        Shopper.find(merchants.findViewById(R.id.merchants_list), R.id.merchant_item_parent,
                "渋谷マーケット").performClick();
        Activity shop = Shopper.next(merchants);

        // The first round closes the dialog without a retry.
        FragmentActivity closed = sweetsWithAFailedSecondPage(shop);
        // btn_cancle only closes the dialog.
        tapInNoInternetDialog(closed, R.id.btn_cancle);
        ListView products = (ListView) closed.findViewById(R.id.product_list);
        // The drag sits inside the condition so each poll tries again. A count of 21 plus 2 means
        // the second page added one product.
        Screens.until("the second page at the next drag", () -> {
            Shopper.drag(products);
            return products.getCount() == 21 + 2;
        });

        // The second round uses a fresh sweets screen opened from the same shop.
        FragmentActivity retried = sweetsWithAFailedSecondPage(shop);
        // button_settings is the retry that resends the failed page.
        tapInNoInternetDialog(retried, R.id.button_settings);
        ListView again = (ListView) retried.findViewById(R.id.product_list);
        Screens.until("the second page sent again", () -> again.getCount() == 21 + 2);
        // Tracking starts only now, so only the requests of the next drag are awaited.
        OpenRequests pages = new OpenRequests((BaseActivity) retried);
        Shopper.drag(again);
        pages.untilAnswered();
        // The count is still 21 plus 2, so the extra drag after the retry did not add that page a
        // second time.
        assertEquals(21 + 2, again.getCount());
    }
}
