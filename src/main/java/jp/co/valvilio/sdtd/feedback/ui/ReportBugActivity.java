/*
 * Bug-report form with one description field. canSend requires the field to be non-empty, and a
 * text watcher invalidates the menu on each edit so the send icon follows it. The text is saved
 * and restored across recreation, and getFeedbackParam builds a REPORT_BUG param from it.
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

public class ReportBugActivity 
    extends FeedbackBaseSendActivity
{
    private EditText problemDetail; 

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_report_bug);

        problemDetail = (EditText)findViewById(R.id.problem_detail);
        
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
        // Saved under a package-prefixed key that onRestoreInstanceState reads back.
        outState.putCharSequence("jp.co.valvilio.sdtd.feedback.bugDetail", problemDetail.getText());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // onRestoreInstanceState runs before onPostCreate, so this text is set before the watcher
        // exists and does not itself invalidate the menu.
        problemDetail.setText(savedInstanceState.getCharSequence("jp.co.valvilio.sdtd.feedback.bugDetail"));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // After the restore, every edit calls supportInvalidateOptionsMenu, so
        // onPrepareOptionsMenu re-checks canSend and enables or dims the send icon.
        problemDetail.addTextChangedListener(new TextWatcher(){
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
    protected final boolean canSend()
    {
        // TextUtils.isEmpty is true only for null or zero length, so a single space already counts
        // as filled in.
        return !TextUtils.isEmpty(problemDetail.getText());
    }
    
    @Override
    protected SendFeedbackParam getFeedbackParam()
    {
        SendFeedbackParam param =
            new SendFeedbackParam(this, FeedbackCategory.REPORT_BUG);
        param.description = problemDetail.getText().toString();
        return param;
    }
}
