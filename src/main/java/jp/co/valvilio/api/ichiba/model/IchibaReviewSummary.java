/*
 * Holds review totals per evaluation and per detailed evaluation as lists, plus an overall count
 * in total. Each is set by its own setter, and the count is not derived from the lists.
 */
package jp.co.valvilio.api.ichiba.model;

import java.util.List;

/**
 * Rating summary of a review list: the totals per evaluation and per detailed evaluation.
 */
public class IchibaReviewSummary {

    private List<IchibaReviewTotal> reviewTotals;
    private List<IchibaReviewDetailTotal> reviewDetailTotal;
    private int total;

    public void setReviewTotals(List<IchibaReviewTotal> reviewTotals) {
        this.reviewTotals = reviewTotals;
    }

    public void setReviewDetailTotal(List<IchibaReviewDetailTotal> reviewDetailTotal) {
        this.reviewDetailTotal = reviewDetailTotal;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
