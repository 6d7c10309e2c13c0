/*
 * Opens the notices screen with CAMPAIGN_OR_NOTICE set to notice, as the drawer does, and waits
 * for its adapter to fill. It checks the single row's title, then taps it and feeds the started
 * intent to the detail activity, whose description and title are checked.
 */
package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: the notices list, as the drawer opens it, shows the stand-in's current notice, and a tap
 * opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCampaignTest {

    @Test
    public void theListShowsTheCurrentNoticeWhoseDetailOpens() throws Exception {
        Screens.newProcess();
        NoticeCampaignActivity notices = Robolectric.buildActivity(NoticeCampaignActivity.class,
                new Intent(App.getInstance(), NoticeCampaignActivity.class)
                        .putExtra("CAMPAIGN_OR_NOTICE", "notice")).setup().get();
        ListView list = notices.findViewById(R.id.notice_campaign_list);
        // Polls until the adapter exists and has rows, since the list may still be empty when
        // setup returns.
        Screens.until("the notices", () -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        // The ended notice of the stand-in is not listed.
        assertEquals(1, list.getAdapter().getCount());
        // The count comes from the adapter, but getChildAt needs this layout pass to create the
        // row views.
        list.measure(800, 800);
        list.layout(0, 0, 480, 800);
        assertEquals("年末年始の営業について",
                ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(notices).getNextStartedActivity();
        NoticeCampaignDetailActivity detail =
                Robolectric.buildActivity(NoticeCampaignDetailActivity.class, opened).setup().get();
        TextView description = detail.findViewById(R.id.description);
        // The description may be filled after start, so the test waits for text; trim drops
        // surrounding whitespace before the compare.
        Screens.until("the notice", () -> description.getText().length() > 0);
        assertEquals("年末年始も通常どおりお届けします。", description.getText().toString().trim());
        assertEquals("年末年始の営業について",
                ((TextView) detail.findViewById(R.id.notice_campaign_title)).getText().toString());
    }
}
