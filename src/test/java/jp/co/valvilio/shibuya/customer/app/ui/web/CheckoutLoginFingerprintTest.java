/*
 * Sets up a logged-in user, a sensor with one enrolled finger, the GET_ACCOUNTS permission and the
 * URLs the splash screen stores, then opens WebViewActivity on the checkout URL. It tells the
 * page's WebViewClient that the login prefix finished loading, idles the main looper and expects a
 * showing dialog fragment tagged fingerprint.
 */
package jp.co.valvilio.shibuya.customer.app.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.Screens;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10 and J28: on the checkout page, a logged-in user with an enrolled finger is asked for the
 * finger once the login page has loaded (the WebView renders nothing under Robolectric, so the
 * test reports the loaded page as the WebView would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class CheckoutLoginFingerprintTest {

    @Test
    public void aLoggedInUserWithAnEnrolledFingerIsAskedForItOnTheCheckoutLoginPage()
            throws Exception {
        Screens.newProcess();
        // Logs in from a bare Activity, before the splash and checkout screens are built.
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        // Shadow.extract returns Robolectric's shadow of the system service, whose setters make
        // the sensor report hardware and one enrolled finger.
        ShadowFingerprintManager sensor = Shadow.extract(
                App.getInstance().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // The start stores the checkout pages of the map JSON.
        Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class,
                Screens.launcherIntent()).setup().get());

        Intent checkout = new Intent(App.getInstance(), WebViewActivity.class)
                .putExtra("web_url", PreferenceUtils.getCheckoutUrl(App.getInstance()).trim())
                .putExtra("postdata", "").putExtra("signed_data", "");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, checkout).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The bare login prefix, with no query, is passed as the finished URL to the client the
        // activity installed.
        shadowOf(web).getWebViewClient().onPageFinished(web,
                PreferenceUtils.getCheckoutLoginUrlPrefix(App.getInstance()));
        // Runs the work queued on the main looper, such as a fragment commit, so the dialog can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag("fingerprint");
        // If no fragment has that tag, dialog is null and the test fails with a
        // NullPointerException, not an assertion message.
        assertTrue(dialog.getDialog().isShowing());
    }
}
