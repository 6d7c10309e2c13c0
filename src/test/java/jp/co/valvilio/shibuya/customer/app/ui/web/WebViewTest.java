/*
 * Checks WebViewActivity with its POSTs captured: a WebView shadow appends each postUrl to a
 * static list, which the @Before method empties and the tests read by position. The drawer test
 * checks only the title and the loaded URL. The checkout test runs the splash screen, logs in and
 * opens the checkout URL, then expects the page's own POST first. It then routes the login URL
 * through shouldOverrideUrlLoading and expects the login POST second.
 */
package jp.co.valvilio.shibuya.customer.app.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.Screens;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: a web page of the drawer under its title, and the checkout page that logs the member in
 * on the shop's login page by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AuthenticatorRoutingAccountManager.class, WebViewTest.PostingWebView.class})
public class WebViewTest {

    /**
     * Robolectric's WebView loads nothing and keeps no POST, so the POSTs are kept here.
     */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {

        /**
         * Static, so it outlives every WebView and test; clearing it before each test keeps get(0)
         * at that test's first POST.
         */
        static final List<String> POSTS = new ArrayList<>();

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Kept as the url, a space and the body decoded as UTF-8: a body of a=b posted to U is
            // stored as "U a=b".
            POSTS.add(url + " " + new String(postData, StandardCharsets.UTF_8));
        }
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
        PostingWebView.POSTS.clear();
    }

    @Test
    public void aDrawerPageShowsItsTitle() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(App.getInstance(), WebViewActivity.class)
                        .putExtra("web_url", "https://service.example/faq/").putExtra("web_title", "FAQ"))
                .setup().get();
        assertEquals("FAQ", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The drawer URL is checked as loaded through loadUrl, which the shadow records.
        assertEquals("https://service.example/faq/",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theCheckoutLoginPagePostsTheAutoLogin() throws Exception {
        // The start stores the checkout URLs of the map JSON; the member logs in after it.
        Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class, Screens.launcherIntent())
                .setup().get());
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        String checkout = PreferenceUtils.getCheckoutUrl(App.getInstance());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(App.getInstance(), WebViewActivity.class).putExtra("web_url", checkout)
                        .putExtra("postdata", "order").putExtra("signed_data", "signature"))
                .setup().get();
        // With postdata order and signed_data signature, the body becomes
        // checkout=order&sig=signature, posted to the checkout URL itself.
        assertEquals(checkout + " checkout=order&sig=signature", PostingWebView.POSTS.get(0));

        WebView web = page.findViewById(R.id.web_view);
        // The ?cartId=1 query shows that the URL only has to begin with the login prefix; the
        // login posts to the full URL.
        String login = PreferenceUtils.getCheckoutLoginUrlPrefix(App.getInstance()) + "?cartId=1";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login);
        Screens.until("the auto-login", () -> PostingWebView.POSTS.size() > 1);
        // The body holds the name and password given to logIn as u and p, followed by
        // submit=login.
        assertEquals(login + " u=taro&p=pass1234&submit=login", PostingWebView.POSTS.get(1));
    }
}
