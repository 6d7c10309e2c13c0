/*
 * Read-only summary of a feedback about to be sent, built from the SendFeedbackParam passed in the
 * Intent. The labels and values of two fields depend on the category, and below them come the
 * device model, OS version and regional settings. Its send item uses the base class's default
 * canSend, which is always true, and sends the same param. On success it finishes with RESULT_OK,
 * so the form that opened it closes too.
 */
package jp.co.valvilio.sdtd.feedback.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.co.valvilio.sdtd.feedback.R;
import jp.co.valvilio.sdtd.feedback.model.FeedbackCategory;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackParam;

public class PreviewActivity
    extends FeedbackBaseSendActivity
{
    /**
     * Set once in onCreate from the Intent and returned unchanged by getFeedbackParam.
     */
    private SendFeedbackParam feedbackParam = null;
    
    public static Intent createIntent(Context context, SendFeedbackParam param)
    {
        Intent intent = new Intent(context, PreviewActivity.class);
        // The "param" key must match the one read in onCreate.
        intent.putExtra("param", param);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_preview);
    
        // Get parameters from intent
        feedbackParam = getIntent().getParcelableExtra("param");
        if(feedbackParam == null){
            // Failing at creation means an Intent built without createIntent stops here instead of
            // showing empty fields.
            throw new IllegalArgumentException("Missing feedback param in Intent extras");
        }
        
        FeedbackCategory category = feedbackParam.getCategory();
        // Both field rows are shown first, and the REPORT_BUG case then hides the second, since a
        // bug report has only a description.
        findViewById(R.id.field1_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.field2_layout).setVisibility(View.VISIBLE);
        switch(category){
            case RATING_FEEDBACK:
                ((TextView)findViewById(R.id.field1)).
                    setText(getString(R.string.feedback_application_rating));
                ((TextView)findViewById(R.id.field2)).
                    setText(getString(R.string.feedback_rating_description));
                ((TextView)findViewById(R.id.field_preview1)).
                    setText(feedbackParam.getRating() + "");
                ((TextView)findViewById(R.id.field_preview2)).
                    setText(feedbackParam.getDescription());
                break;
            
            case REQUEST_FEATURE:
                ((TextView)findViewById(R.id.field1)).
                    setText(getString(R.string.feedback_feature));
                ((TextView)findViewById(R.id.field2)).
                    setText(getString(R.string.feedback_description));
                ((TextView)findViewById(R.id.field_preview1)).
                    setText(feedbackParam.getTitle());
                ((TextView)findViewById(R.id.field_preview2)).
                    setText(feedbackParam.getDescription());
                break;

            case REPORT_BUG:
                findViewById(R.id.field2_layout).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.field1)).
                    setText(getString(R.string.feedback_problem));
                ((TextView)findViewById(R.id.field_preview1)).
                    setText(feedbackParam.getDescription());
                break;
        }
        
        ((TextView)findViewById(R.id.device_model_preview)).
            setText(feedbackParam.getDeviceModel());
        ((TextView)findViewById(R.id.os_version_preview)).
            setText(feedbackParam.getDeviceOs());
        ((TextView)findViewById(R.id.region_setting_preview)).
            setText(feedbackParam.getRegionalSettings());
    }
    
    @Override
    protected SendFeedbackParam getFeedbackParam()
    {
        return feedbackParam;
    }
}
