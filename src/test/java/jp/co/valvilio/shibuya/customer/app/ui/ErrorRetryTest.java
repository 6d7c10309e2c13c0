package jp.co.valvilio.shibuya.customer.app.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J5: a failed start request shows the no-internet dialog or the service-error overlay, and their
 * retry sends the same request again.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorRetryTest {

    /**
     * The app API host on a port where nothing listens: the map JSON still comes from the
     * stand-in, and the operation hours request after it finds the connection refused.
     */
    private static final String UNREACHABLE_API = "https://stg.api.app.example:1/api/V2/";

    private SplashScreenActivity splash;

    private HttpServer unavailable;

    private final List<Request<?>> dispatched = new CopyOnWriteArrayList<>();

    @After
    public void stopUnavailableServer() {
        if (unavailable != null) {
            unavailable.stop(0);
        }
    }

    /**
     * The stand-in servers never answer 503, so a plain http server on a free port of this
     * machine stands for the app API host while it is down.
     */
    private String unavailableApi() throws IOException {
        unavailable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        unavailable.createContext("/", exchange -> {
            byte[] body = "{\"Message\":\"Service Unavailable\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        unavailable.start();
        return "http://stg.api.app.example:" + unavailable.getAddress().getPort() + "/api/V2/";
    }

    private void start(final String apiBaseUrl) throws Exception {
        Screens.newProcess();
        UrlConstants.setBaseUrl(apiBaseUrl);
        splash = Robolectric.buildActivity(SplashScreenActivity.class, Screens.launcherIntent())
                .setup().get();
        splash.shibuyaManager.requestQueue.addRequestEventListener(
                new RequestQueue.RequestEventListener() {
                    @Override
                    public void onRequestEvent(final Request<?> request, final int event) {
                        if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
                            dispatched.add(request);
                        }
                    }
                });
    }

    private void assertSentAgain(final Request<?> request) {
        Screens.until("the request sent again", () -> dispatched.contains(request));
    }

    @Test
    public void connectionFailureShowsNoInternetDialogWhoseRetrySendsAgain() throws Exception {
        start(UNREACHABLE_API);
        Screens.until("the no-internet dialog", () -> splash.getSupportFragmentManager()
                .findFragmentByTag("dialog.no.internet") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("dialog.no.internet");
        Request<?> failed = splash.pendingRequests.get(splash.pendingRequests.size() - 1);
        dispatched.clear();

        dialog.getDialog().findViewById(R.id.button_settings).performClick();
        assertSentAgain(failed);
    }

    @Test
    public void serviceDownShowsOverlayWhoseRefreshSendsAgain() throws Exception {
        start(unavailableApi());
        Screens.until("the service-error overlay", () -> splash.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_base) instanceof ServiceErrorFragment);
        Fragment overlay = splash.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
        View view = overlay.getView();
        assertEquals(splash.getString(R.string.service_down1),
                ((TextView) view.findViewById(R.id.line1)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fragment_base).getVisibility());
        Request<?> failed = splash.pendingRequests.get(splash.pendingRequests.size() - 1);
        dispatched.clear();

        view.findViewById(R.id.go_to_button).performClick();
        assertSentAgain(failed);
        assertFalse(splash.isFinishing());
    }
}
