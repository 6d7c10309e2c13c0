/*
 * Feature-request form with a title field and a detail field, both required before sending. Each
 * field has its own text watcher, added in onPostCreate after any saved state is restored, that
 * invalidates the menu so the send icon follows canSend. Both texts are saved and restored across
 * recreation. getFeedbackParam builds a REQUEST_FEATURE param from the title and description.
 */
package jp.co.valvilio.sdtd.feedback.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import jp.co.valvilio.sdtd.feedback.R;
import jp.co.valvilio.sdtd.feedback.model.FeedbackCategory;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackParam;

public class RequestFeatureActivity
    extends FeedbackBaseSendActivity
{
    private EditText featureTitle;
    private EditText featureDetail; 

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_request_feature);

        featureTitle = (EditText)findViewById(R.id.feature_title);
        featureDetail = (EditText)findViewById(R.id.feature_detail);
    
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
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // The watchers are attached here, after onRestoreInstanceState has set the saved text, so
        // restoring does not pass through them.
        featureTitle.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                supportInvalidateOptionsMenu();
            }
        });
        // The detail field needs its own watcher, because canSend checks both fields and clearing
        // either one must dim the send icon.
        featureDetail.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Each field has its own key, and onRestoreInstanceState reads the same two keys back.
        outState.putCharSequence("jp.co.valvilio.sdtd.feedback.featureTitle", featureTitle.getText());
        outState.putCharSequence("jp.co.valvilio.sdtd.feedback.featureDetail", featureDetail.getText());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs before onPostCreate, so these setText calls happen while no watcher is attached
        // yet.
        featureTitle.setText(savedInstanceState.getCharSequence("jp.co.valvilio.sdtd.feedback.featureTitle"));
        featureDetail.setText(savedInstanceState.getCharSequence("jp.co.valvilio.sdtd.feedback.featureDetail"));
    }

    @Override
    protected final boolean canSend()
    {
        // Both fields must be non-empty: a title with an empty detail keeps send disabled and
        // makes openPreview show the required-details toast.
        return !TextUtils.isEmpty(featureTitle.getText()) && !TextUtils.isEmpty(featureDetail.getText());
    }

    @Override
    protected SendFeedbackParam getFeedbackParam()
    {
        SendFeedbackParam param =
            new SendFeedbackParam(this, FeedbackCategory.REQUEST_FEATURE);
        // Title and description are copied as Strings at this moment, so later edits do not change
        // a param already handed to the preview or the request.
        param.title = featureTitle.getText().toString();
        param.description = featureDetail.getText().toString();
        return param;
    }
}
