package jp.co.valvilio.sdtd.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jp.co.valvilio.sdtd.feedback.FeedbackManager;
import jp.co.valvilio.sdtd.feedback.R;
import jp.co.valvilio.sdtd.stub.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackScreensTest {

    /** J32: top screen, rating form, preview, then send to the feedback stand-in. */
    @Test
    public void ratingSentFromPreviewReachesTheServerAndClosesTheFlow() throws Exception {
        // As the app's RmsdkModule sets it up.
        FeedbackManager.getInstance(RuntimeEnvironment.getApplication());
        FeedbackManager.instance.setStaging(true);
        // The number of entries already received; the first entry this test sends lands at this
        // index.
        int before = StandIn.received("stg.feedback.example").size();

        // setup() takes the activity through create, start and resume, so its views and menu
        // exist.
        FeedbackTopActivity top = Robolectric.buildActivity(FeedbackTopActivity.class).setup().get();
        top.findViewById(R.id.feedback1).performClick();
        // The form was started for a result, which is why its outcome is returned by hand further
        // down.
        Intent formIntent = shadowOf(top).getNextStartedActivityForResult().intent;
        RatingFeedbackActivity form =
                Robolectric.buildActivity(RatingFeedbackActivity.class, formIntent).setup().get();
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) form.findViewById(R.id.rating_detail)).setText("Easy to use");

        form.findViewById(R.id.preview_layout).performClick();
        Intent previewIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        PreviewActivity preview =
                Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        // The rating of 4 is shown as a float, "4.0".
        assertEquals("4.0", ((TextView) preview.findViewById(R.id.field_preview1)).getText().toString());
        assertEquals("Easy to use", ((TextView) preview.findViewById(R.id.field_preview2)).getText().toString());

        shadowOf(preview).clickMenuItem(R.id.item_send);
        // The preview finishes only once the send has been answered, so this waits for the network
        // round trip.
        StandIn.idleUntil(preview::isFinishing);

        assertEquals(preview.getString(R.string.feedback_submitted), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Activities built one by one don't pass results to each other, so the preview's RESULT_OK
        // is handed to the form here, and then the form's to the top screen.
        shadowOf(form).receiveResult(previewIntent, Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        shadowOf(top).receiveResult(formIntent, Activity.RESULT_OK, null);
        assertTrue(top.isFinishing());

        // get(before) is the first entry this test sent.
        JsonObject sent = StandIn.received("stg.feedback.example").get(before).getAsJsonObject();
        assertEquals("RATING_FEEDBACK", sent.get("category").getAsString());
        // A delta of 0 requires the exact value 4.0.
        assertEquals(4.0, sent.get("rating").getAsDouble(), 0);
        assertEquals("Easy to use", sent.get("description").getAsString());
        // regional_settings carries the screen's locale as a string, so the expected value follows
        // the test's configuration.
        assertEquals(preview.getResources().getConfiguration().locale.toString(),
                sent.get("regional_settings").getAsString());
    }

    @Test
    public void featureRequestWithoutTitleIsNotSent() {
        FeedbackManager.getInstance(RuntimeEnvironment.getApplication());
        RequestFeatureActivity form = Robolectric.buildActivity(RequestFeatureActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.feature_detail)).setText("Dark mode");

        MenuItem send = shadowOf(form).getOptionsMenu().findItem(R.id.item_send);
        // With the title empty, the send item is disabled.
        assertFalse(send.isEnabled());
        // Dimmed by the theme's disabledAlpha.
        assertTrue(send.getIcon().getAlpha() > 0 && send.getIcon().getAlpha() < 255);

        // Neither the disabled send item nor the preview row leads anywhere; the only reaction is
        // the toast that asks for the required details.
        shadowOf(form).clickMenuItem(R.id.item_send);
        form.findViewById(R.id.preview_layout).performClick();

        assertEquals(form.getString(R.string.feedback_required_details), ShadowToast.getTextOfLatestToast());
        // No preview was started, and the form stays open.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    /** J32: a send goes on while the user has left the form, and its answer closes the form. */
    @Test
    public void aSendGoesOnWhileTheFormIsLeft() throws Exception {
        FeedbackManager.getInstance(RuntimeEnvironment.getApplication());
        FeedbackManager.instance.setStaging(true);
        // Taken before the send, as in the first test.
        int before = StandIn.received("stg.feedback.example").size();
        ActivityController<RequestFeatureActivity> controller =
                Robolectric.buildActivity(RequestFeatureActivity.class).setup();
        RequestFeatureActivity form = controller.get();
        ((EditText) form.findViewById(R.id.feature_title)).setText("Dark mode");
        ((EditText) form.findViewById(R.id.feature_detail)).setText("For the evening");

        shadowOf(form).clickMenuItem(R.id.item_send);
        // The form is paused and stopped while its send is in flight, as when the user leaves the
        // screen.
        controller.pause().stop();
        // Waits with an explicit limit of 5000 until the answer finishes the stopped form.
        StandIn.idleUntil(form::isFinishing, 5000);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The entry at index before carries the typed title.
        assertEquals("Dark mode", StandIn.received("stg.feedback.example").get(before)
                .getAsJsonObject().get("title").getAsString());
    }
}
