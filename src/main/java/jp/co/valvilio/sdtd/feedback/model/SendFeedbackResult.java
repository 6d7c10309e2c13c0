/*
 * Carries the id the feedback server returned; SendFeedbackRequest builds it from the reply's
 * "feedback_id", and nothing changes it afterwards.
 */
package jp.co.valvilio.sdtd.feedback.model;

/**
 * Reply of the feedback server to a sent feedback.
 */
public class SendFeedbackResult
{
    private final String feedbackId;
    
    public SendFeedbackResult(String feedbackId)
    {
        this.feedbackId = feedbackId;
    }
    
    /**
     * Id the server gave the feedback.
     */
    public String getFeedbackId()
    {
        return feedbackId;
    }
}
