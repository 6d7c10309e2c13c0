/*
 * Entry screen of the feedback flow: three buttons open the rating, feature-request and bug-report
 * forms, each started with request code 1. When a form reports RESULT_OK, this screen also sets
 * RESULT_OK and closes, so a successful send unwinds the whole flow back to whoever started it. A
 * cancelled form returns the user here.
 */
package jp.co.valvilio.sdtd.feedback.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.co.valvilio.sdtd.feedback.R;

public class FeedbackTopActivity
    extends FeedbackBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_feedback_top);
        
        findViewById(R.id.feedback1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(FeedbackTopActivity.this,
                                           RatingFeedbackActivity.class);
                // All three forms share request code 1, so onActivityResult treats them alike.
                startActivityForResult(intent, 1);
            }
        });
        
        findViewById(R.id.feedback2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(FeedbackTopActivity.this,
                                           RequestFeatureActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        
        findViewById(R.id.feedback3).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(FeedbackTopActivity.this, ReportBugActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode){
            case 1:
                // Only success closes this screen; RESULT_CANCELED from a form's Up button leaves
                // the user here to choose again.
                if(resultCode == RESULT_OK){
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
