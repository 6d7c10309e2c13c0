/*
 * Exercises two outside entry points. An app-link Intent is resolved through the package manager
 * to check the manifest's filter, then handed to the splash activity to see which screen it
 * starts. Push Intents are sent as broadcasts for the push library's receiver, and the pop-up
 * activity they start is built to check its text and its Open button. Every test begins from
 * Screens.newProcess, and the push tests log in first.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignDetailActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6 and J7: what reaches the app from outside, an app link through the manifest's filter and a
 * push through the push library's receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class AppLinkAndPushTest {

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void aNoticeLinkResolvesToTheSplashWhichOpensTheNotice() {
        // With the tutorial marked shown and the terms agreed, the splash is set up as for a
        // returning user, so what it starts next is decided by the link.
        PreferenceUtils.setAppTutorialNotShownStatus(App.getInstance(), false);
        PreferenceUtils.setTermsAndConditionsAgreed(App.getInstance(), true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://delivery.shop.example/notice/1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Because the Intent carries CATEGORY_BROWSABLE, only a filter that declares that category
        // can match it.
        ResolveInfo target = App.getInstance().getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashScreenActivity.class.getName(), target.activityInfo.name);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                link.setClassName(App.getInstance(), target.activityInfo.name)).setup().get();
        Intent notice = Screens.nextStarted(splash);
        assertEquals(NoticeCampaignDetailActivity.class.getName(), notice.getComponent().getClassName());
        // The path /notice/1 gives both extras: the id "1" and the kind "notice".
        assertEquals("1", notice.getStringExtra("notice_campaign_id"));
        assertEquals("notice", notice.getStringExtra("notice_or_campaign"));
    }

    @Test
    public void aPushWhileLoggedInShowsThePopUpWhoseOpenGoesToItsTarget() throws Exception {
        // A plain Activity serves only as the context for the login.
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        // The category is the package name, so the broadcast matches the push receiver's filter.
        // The landing value names a campaign.
        App.getInstance().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(App.getInstance().getPackageName())
                .putExtra("message", "A new campaign has started").putExtra("identifier", "push-1")
                .putExtra("landing", "rb://campaign"));
        // Idling lets the receiver handle the broadcast and start the pop-up.
        shadowOf(Looper.getMainLooper()).idle();
        // The pop-up is started from the application context, so its Intent is read from the
        // application's shadow.
        Intent shown = shadowOf(App.getInstance()).getNextStartedActivity();
        PushNotificationPopUpActivity popUp =
                Robolectric.buildActivity(PushNotificationPopUpActivity.class, shown).setup().get();
        assertEquals("A new campaign has started",
                ((TextView) popUp.findViewById(R.id.push_notification_desc)).getText().toString());

        popUp.findViewById(R.id.push_notification_open).performClick();
        Intent target = shadowOf(popUp).getNextStartedActivity();
        assertEquals(NoticeCampaignActivity.class.getName(), target.getComponent().getClassName());
        // The campaign in the landing arrives as the CAMPAIGN_OR_NOTICE extra.
        assertEquals("campaign", target.getStringExtra("CAMPAIGN_OR_NOTICE"));
    }

    /**
     * A push that carries a message alone, sent twice as a first install may get it: the pop-up
     * shows it and Open only closes.
     */
    @Test
    public void aPushWithAMessageAloneShowsThePopUpWhoseOpenOnlyCloses() throws Exception {
        Screens.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "taro", "pass1234");
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(App.getInstance().getPackageName()).putExtra("message", "Thank you");
        App.getInstance().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the Intent from the first push is kept. The second push is sent after it has been
        // read, so the pop-up built below comes from the first.
        Intent shown = shadowOf(App.getInstance()).getNextStartedActivity();
        App.getInstance().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        PushNotificationPopUpActivity popUp =
                Robolectric.buildActivity(PushNotificationPopUpActivity.class, shown).setup().get();
        assertEquals("Thank you",
                ((TextView) popUp.findViewById(R.id.push_notification_desc)).getText().toString());
        popUp.findViewById(R.id.push_notification_open).performClick();
        // Without a landing extra, Open finishes the pop-up and starts nothing.
        assertTrue(popUp.isFinishing());
        assertNull(shadowOf(popUp).getNextStartedActivity());
    }
}
