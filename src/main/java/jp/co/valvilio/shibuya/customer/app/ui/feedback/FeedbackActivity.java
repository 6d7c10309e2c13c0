/*
 * Lets the user type feedback, pick a category and send it. onCreate wires the views and creates a
 * FeedbackService, which is given the character count after each text change. From that count it
 * supplies the send button background, the remaining-character message and whether sending is
 * enabled. When sending is enabled, a click on the send area builds a SendFeedbackParam from the
 * checked category, the user's open id and the text, passes it to the injected FeedbackManager and
 * shows progress. The reply hides the progress and shows an error or a success dialog. The success
 * dialog's button closes the screen, first opening the merchant list when the starting intent asks
 * for it.
 */
package jp.co.valvilio.shibuya.customer.app.ui.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import javax.inject.Inject;

import jp.co.valvilio.sdtd.feedback.FeedbackManager;
import jp.co.valvilio.sdtd.feedback.model.FeedbackCategory;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackParam;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.common.dialog.DialogWithAction;
import jp.co.valvilio.shibuya.customer.app.common.dialog.SimpleDialog;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.service.FeedbackService;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class FeedbackActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, Response.ErrorListener, Response.Listener,
        DialogWithAction.OnDialogButtonClickListener {

    private EditText feedbackContent;
    private TextView remainingCharacterView;
    private RelativeLayout feedbackLayout;
    /**
     * Holds the length state that drives the send button and the counter text.
     */
    private FeedbackService feedbackService;

    @Inject
    FeedbackManager feedbackManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        bindActionBarViews();
        lockDrawer();
        feedbackService = FeedbackService.create();
        feedbackLayout = (RelativeLayout) findViewById(R.id.send_feedback);
        feedbackLayout.setOnClickListener(this);
        feedbackContent = (EditText) findViewById(R.id.feedback_content);
        feedbackContent.addTextChangedListener(this);
        // The filter caps the text at MAX_LENGTH, so the length passed to initializeState never
        // goes above it.
        feedbackContent.setFilters(new InputFilter[]
                {new InputFilter.LengthFilter(FeedbackService.MAX_LENGTH)});
        remainingCharacterView = (TextView) findViewById(R.id.remaining_character);
        // Shows the starting message before any text is typed.
        remainingCharacterView.setText(feedbackService.getMessage());
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.VISIBLE);
        hamburgerButton.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.feedback_header_title));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.send_feedback:
                // Clicks are ignored while the service's active flag is false.
                if (feedbackService.getActiveFlg()) {
                    // Assumes one button in the group is checked; that button's id is mapped to a
                    // FeedbackCategory.
                    final int id = ((RadioGroup) findViewById(R.id.feedback_classification))
                            .getCheckedRadioButtonId();
                    final View radioButton = findViewById(id);
                    FeedbackCategory category = FeedbackService
                            .categoryForRadio(radioButton.getId());
                    SendFeedbackParam param = new SendFeedbackParam(this, category);
                    param.userId = PreferenceUtils.getOpenId();
                    param.description = feedbackContent.getText().toString();
                    // This activity gets the reply through both listeners, and each path hides the
                    // progress shown next.
                    feedbackManager.sendFeedback(param, this, this);
                    showProgress();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start,
                                  final int count, final int after) {
        /**
         *  unimplemented methods required by the Android Framework.
         */
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start,
                              final int before, final int count) {
        /**
         * unimplemented methods required by the Android Framework.
         */
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // The count is the character length of the text, not a word count.
        int wordCount = editable.toString().length();
        feedbackService.initializeState(wordCount);

        feedbackLayout.setBackgroundResource(feedbackService.getBgResource());
        remainingCharacterView.setText(feedbackService.getMessage());
    }

    @Override
    public final void onDialogButtonClick() {
        // The extra defaults to false, so without it the screen just finishes.
        if(getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN",false)){
            App.getInstance().getTracker().trackBackToMerchantList();
            AppController.getInstance().openMerchantsScreen(FeedbackActivity.this);
        }
        finish();
    }

    @Override
    public final void onRetry() {
        // implementing it to satisfy BaseActivity abstraction
    }

    @Override
    public final void onDismiss() {
        // implementing it to satisfy BaseActivity abstraction
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        hideProgress();
        // The screen stays open after an error, so the user can try sending again.
        SimpleDialog.newInstance(R.string.feedback_error_title, R.string.feedback_error_body,
                R.string.feedback_error_btn).show(getSupportFragmentManager(), "dialog.error");
    }

    @Override
    public final void onResponse(Object response) {
        hideProgress();
        DialogWithAction dialog = DialogWithAction.createSuccessDialog();
        dialog.show(getSupportFragmentManager(), "dialog.success");
    }
}
