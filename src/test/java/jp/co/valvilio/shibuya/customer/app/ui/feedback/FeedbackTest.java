/*
 * Crosses two activities: the test taps the menu's first row and feeds the intent it starts to a
 * new FeedbackActivity. It picks the report option, enters a message and presses send. It then
 * waits for the success dialog before reading what StandIn received for stg.feedback.example.
 */
package jp.co.valvilio.shibuya.customer.app.ui.feedback;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.valvilio.sdtd.stub.StandIn;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27: from the drawer's feedback menu, feedback typed and sent arrives at the feedback stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackTypedAndSentArrivesAtTheStandIn() throws Exception {
        Screens.newProcess();
        ReportFeedbackActivity menu = Robolectric.buildActivity(ReportFeedbackActivity.class).setup().get();
        ListView rows = menu.findViewById(R.id.feedback_list);
        // Layout makes the list create its rows; without it getChildAt(0) is null.
        rows.measure(800, 800);
        rows.layout(0, 0, 480, 800);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent form = shadowOf(menu).getNextStartedActivity();
        // Built from the captured intent, so any extras the menu row set reach the form.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, form).setup().get();
        feedback.findViewById(R.id.radio_report).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("The cart badge is late");
        // Counted just before send, so get(before) is the first entry this send adds.
        int before = StandIn.received("stg.feedback.example").size();

        feedback.findViewById(R.id.send_feedback).performClick();
        Screens.until("the sent dialog",
                () -> feedback.getSupportFragmentManager().findFragmentByTag("dialog.success") != null);
        JsonObject sent = StandIn.received("stg.feedback.example").get(before).getAsJsonObject();
        // The report radio button is expected to come through as REPORT_BUG.
        assertEquals("REPORT_BUG", sent.get("category").getAsString());
        assertEquals("The cart badge is late", sent.get("description").getAsString());
    }
}
