package jp.co.valvilio.shibuya.customer.app.service;

import jp.co.valvilio.sdtd.feedback.model.FeedbackCategory;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;

public class FeedbackService {

    public boolean activeFlg = false;

    public String message;

    public int bgResource;

    public String defaultMessage;

    public String remainingMessage;

    /**
     * The default message is copied into both message and defaultMessage, so message can later be
     * changed while the original text stays available.
     */
    FeedbackService() {
        App context = App.getInstance();
        message = context.getString(R.string.feedback_default_message);
        defaultMessage = message;
        remainingMessage = context.getString(R.string.feedback_remaining_message);
    }

    public static FeedbackService create() {
        return new FeedbackService();
    }

    /**
     * Length of the longest feedback the form takes.
     */
    public static final int MAX_LENGTH = 1000;

    /**
     * Sets the state for a text of this length: sending is active once there is text, and the
     * message shows the characters left, or the default message while the text is empty.
     *
     * @param length the number of characters written.
     */
    public void initializeState(int length) {
        activeFlg = length > 0;
        bgResource = activeFlg ? R.color.feedback_send_active_app : R.color.feedback_send_inactive_app;
        message = activeFlg ? String.format(remainingMessage, MAX_LENGTH - length) : defaultMessage;
    }

    public boolean getActiveFlg() {
        return activeFlg;
    }

    public int getBgResource() {
        return bgResource;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the feedback category for the radio button selected by the user.
     * @param radioId the id of the radio selected
     * @return the category
     */
    public static FeedbackCategory categoryForRadio(int radioId) {
        FeedbackCategory category;
        switch (radioId) {
            case R.id.radio_request:
                category = FeedbackCategory.REQUEST_FEATURE;
                break;
            case R.id.radio_report:
                category = FeedbackCategory.REPORT_BUG;
                break;
            // Any radio id other than the request and report buttons falls through to the same
            // branch as the "other" button, so the result is never null.
            default:
            case R.id.radio_other:
                category = FeedbackCategory.RATING_FEEDBACK;
                break;
        }

        return category;
    }
}
