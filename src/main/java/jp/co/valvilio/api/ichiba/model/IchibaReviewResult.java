/*
 * Pairs a page of reviews, held as an IchibaPaginatedResult of IchibaReviewItem, with the rating
 * summary. Each part is set separately and stored as given.
 */
package jp.co.valvilio.api.ichiba.model;

/**
 * Result of the review list: the page of reviews and the rating summary.
 */
public class IchibaReviewResult {

    private IchibaPaginatedResult<IchibaReviewItem> reviewResult;
    private IchibaReviewSummary reviewSummary;

    public void setReviewResult(IchibaPaginatedResult<IchibaReviewItem> reviewResult) {
        this.reviewResult = reviewResult;
    }

    public void setReviewSummary(IchibaReviewSummary reviewSummary) {
        this.reviewSummary = reviewSummary;
    }
}
