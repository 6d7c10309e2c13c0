/*
 * Rating form with a rating bar and an optional detail text. Changing the rating invalidates the
 * menu so the base class re-checks canSend, which needs a non-zero rating. Both values are saved
 * and restored across recreation under package-prefixed keys, and getFeedbackParam packs them into
 * a RATING_FEEDBACK param.
 */
package jp.co.valvilio.sdtd.feedback.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.volley.Response;

import jp.co.valvilio.sdtd.feedback.R;
import jp.co.valvilio.sdtd.feedback.model.FeedbackCategory;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackParam;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackResult;

public class RatingFeedbackActivity
    extends FeedbackBaseSendActivity
    implements Response.ErrorListener, Response.Listener<SendFeedbackResult>
{
    private AppCompatRatingBar ratingBar;
    private EditText ratingDetail; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_rating_feedback);
        
        ratingDetail = (EditText)findViewById(R.id.rating_detail);
        ratingBar = ((AppCompatRatingBar)findViewById(R.id.ratingBar));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                // Re-runs onPrepareOptionsMenu, so the send icon is enabled as soon as a rating is
                // set and dimmed again if the rating returns to 0.
                supportInvalidateOptionsMenu();
            }
        });

        findViewById(R.id.preview_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openPreview();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Both values are written so that onRestoreInstanceState can put them back after
        // recreation, for example after a rotation.
        outState.putFloat("jp.co.valvilio.sdtd.feedback.rating", ratingBar.getRating());
        outState.putString("jp.co.valvilio.sdtd.feedback.ratingDetail", ratingDetail.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs after onCreate, so ratingBar and ratingDetail have already been found.
        ratingBar.setRating(savedInstanceState.getFloat("jp.co.valvilio.sdtd.feedback.rating"));
        ratingDetail.setText(savedInstanceState.getString("jp.co.valvilio.sdtd.feedback.ratingDetail"));
    }

    @Override
    protected final boolean canSend()
    {
        // Only the rating is required; the detail text may be empty.
        return ratingBar.getRating() != 0;
    }
    
    @Override
    protected SendFeedbackParam getFeedbackParam()
    {
        SendFeedbackParam param =
            new SendFeedbackParam(this, FeedbackCategory.RATING_FEEDBACK);
        // Values are copied at this moment, so later edits do not change a param already handed to
        // the preview or the request.
        param.rating = ratingBar.getRating();
        param.description = ratingDetail.getText().toString();
        return param;
    }
}
