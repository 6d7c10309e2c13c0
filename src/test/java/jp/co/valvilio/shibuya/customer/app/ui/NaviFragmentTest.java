/*
 * Checks each item of the navigation drawer by clicking its view in the drawer fragment and
 * reading the intent the host activity started. Before each test a fresh process builds a terms
 * screen as the host BaseActivity and installs the common navigation. The main looper is then
 * idled so the fragment's view exists. click taps an item, idles 100 ms of looper time and takes
 * the next started intent. assertOpens compares the target class, and assertOpensPage also checks
 * the web_url extra. Logged-in state comes from Screens.logIn, which needs the account manager
 * shadow set on the class.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.discovery.DiscoverActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.ReportFeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.PreviouslyPurchaseProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.terms.TermsAndConditionsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3: the drawer menu that BaseActivity.setCommonNavigation puts into left_drawer; each item opens
 * its target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class NaviFragmentTest {

    /**
     * A terms screen serves as the host, since the drawer only needs a BaseActivity.
     */
    private BaseActivity activity;

    /**
     * The drawer fragment's root view, read once the looper has idled.
     */
    private View menu;

    @Before
    public void openDrawer() throws Exception {
        Screens.newProcess();
        activity = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        // The drawer fragment's view exists only after the main looper runs the pending
        // transaction, hence the idle below.
        activity.setCommonNavigation();
        shadowOf(Looper.getMainLooper()).idle();
        menu = activity.naviFragment.getView();
    }

    private Intent click(final int id) {
        menu.findViewById(id).performClick();
        // My page and feedback start their screen 100 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Null when the tap started nothing. Reading also takes the intent off the shadow's list,
        // so each click sees only its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(final Class<?> screen, final Intent intent) {
        // The intent carries only a component name, so class names are compared.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private void assertOpensPage(final int id, final String url) {
        Intent intent = click(id);
        assertOpens(WebViewActivity.class, intent);
        // Pages open in WebViewActivity with the address in the web_url extra.
        assertEquals(url, intent.getStringExtra("web_url"));
    }

    @Test
    public void loggedOutMenuShowsLoginAndHidesLogout() {
        // A fresh process has no login, so the login item shows and logout is gone.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_login).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.logout_layout).getVisibility());
    }

    @Test
    public void loggedInMenuShowsTheMemberAndLogout() throws Exception {
        Screens.logIn(activity, "taro", "pass1234");

        // Called after the login so the menu shows the new state.
        activity.naviFragment.refreshMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.menu_login).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_username).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.logout_layout).getVisibility());
        // The 100 ms idle in click covers the delayed start of my page.
        assertOpens(MyOrdersActivity.class, click(R.id.my_page_layout));

        menu.findViewById(R.id.logout_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout first asks: a dialog tagged dialog.logout appears.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog.logout") != null);
    }

    @Test
    public void eachItemOpensItsScreen() {
        assertOpens(PreviouslyPurchaseProductActivity.class, click(R.id.repurchase_layout));
        assertOpens(ReportFeedbackActivity.class, click(R.id.feedback_layout));
        assertOpens(DiscoverActivity.class, click(R.id.discovery_layout));
        assertOpens(FavoriteProductActivity.class, click(R.id.favorite_layout));

        // Campaigns and notices share one screen and are told apart by the CAMPAIGN_OR_NOTICE
        // extra.
        Intent campaigns = click(R.id.campaign_layout);
        assertOpens(NoticeCampaignActivity.class, campaigns);
        assertEquals("campaign", campaigns.getStringExtra("CAMPAIGN_OR_NOTICE"));
        Intent notices = click(R.id.notice_layout);
        assertOpens(NoticeCampaignActivity.class, notices);
        assertEquals("notice", notices.getStringExtra("CAMPAIGN_OR_NOTICE"));

        // Each of these items opens its page in the web view screen.
        assertOpensPage(R.id.menu_create_account,
                "https://id.example/rms/nid/registfwd?service_id=top");
        assertOpensPage(R.id.tutorial_layout, "https://delivery.example/premium");
        assertOpensPage(R.id.faq_layout, "https://service.example/faq/");
        assertOpensPage(R.id.help, "https://faq.example/app/answers/detail/a_id/16336");
        assertOpensPage(R.id.tnc_layout, "https://service.example/terms/");
        assertOpensPage(R.id.policy_layout, "https://privacy.example/app/");
        assertOpensPage(R.id.tokushoho, "https://service.example/tokusho/");

        // Shopping replaces the current screen.
        assertOpens(MerchantsActivity.class, click(R.id.navi_shopping));
        // The host is finishing once the merchants screen has been started.
        assertTrue(activity.isFinishing());
    }

    /**
     * J29: the open-source licences overlay lists its entries, each with the licence's page.
     */
    @Test
    public void openSourceOverlayListsItsEntries() {
        // The licences item starts no activity; it shows a fragment in fragment_base instead.
        assertNull(click(R.id.open_source_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_base).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_base)
                instanceof OpenSourceLicenceFragment);
        ListView list = activity.findViewById(R.id.open_source_licence_list);
        assertEquals(activity.getResources().getStringArray(R.array.copyright_info).length,
                list.getAdapter().getCount());
        // Measure and layout are run by hand so the list creates its child views; without a layout
        // getChildAt has nothing to return.
        list.measure(800, 800);
        list.layout(0, 0, 480, 800);
        // The test expects Volley in the list's second child row.
        assertEquals("Volley", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // That row's licence link opens the licence page in the web view screen.
        list.getChildAt(1).findViewById(R.id.license).performClick();
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertOpens(WebViewActivity.class, licence);
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", licence.getStringExtra("web_url"));
    }
}
