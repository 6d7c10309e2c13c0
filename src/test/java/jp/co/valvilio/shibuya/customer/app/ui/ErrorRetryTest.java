package jp.co.valvilio.shibuya.customer.app.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** Nothing listens on port 1 of the stand-in host, so the connection is refused. */
    private static final String UNREACHABLE_MAP_JSON =
            "https://storage.example:1/properties/shibuya/staging";

    /** The stand-in answers this map JSON path with 503 Service Unavailable. */
    private static final String UNAVAILABLE_MAP_JSON =
            "https://storage.example/properties/shibuya/unavailable";

    private SplashScreenActivity splash;

    private final List<Request<?>> dispatched = new CopyOnWriteArrayList<>();

    private void start(final String mapJsonUrl) {
        UrlConstants.setShibuyaMapJson(mapJsonUrl);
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
    public void connectionFailureShowsNoInternetDialogWhoseRetrySendsAgain() {
        start(UNREACHABLE_MAP_JSON);
        Screens.until("the no-internet dialog", () -> splash.getSupportFragmentManager()
                .findFragmentByTag("dialog.no.internet") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("dialog.no.internet");
        Request<?> failed = splash.pendingRequests.get(0);
        dispatched.clear();

        dialog.getDialog().findViewById(R.id.button_settings).performClick();
        assertSentAgain(failed);
    }

    @Test
    public void serviceDownShowsOverlayWhoseRefreshSendsAgain() {
        start(UNAVAILABLE_MAP_JSON);
        Screens.until("the service-error overlay", () -> splash.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_base) instanceof ServiceErrorFragment);
        Fragment overlay = splash.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
        View view = overlay.getView();
        assertEquals(splash.getString(R.string.service_down1),
                ((TextView) view.findViewById(R.id.line1)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fragment_base).getVisibility());
        Request<?> failed = splash.pendingRequests.get(0);
        dispatched.clear();

        view.findViewById(R.id.go_to_button).performClick();
        assertSentAgain(failed);
        assertFalse(splash.isFinishing());
    }
}
