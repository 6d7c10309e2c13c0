/*
 * Kinds of feedback; SendFeedbackRequest sends the constant's name as "category".
 */
package jp.co.valvilio.sdtd.feedback.model;

/**
 * Kind of feedback; each form of the feedback screens sends one of them.
 */
public enum FeedbackCategory
{
    RATING_FEEDBACK,
    REQUEST_FEATURE,
    REPORT_BUG
}
