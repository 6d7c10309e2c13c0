/*
 * Holds one review's lists of detailed evaluations, images and videos. Images and videos share the
 * IchibaReviewMedia type and differ only in which setter filled them. Each list is stored as
 * given, without copying.
 */
package jp.co.valvilio.api.ichiba.model;

import java.util.List;

/**
 * One review, read by Gson from a "review" object; its details, images and videos are set from
 * the wrapped lists of that object.
 */
public class IchibaReviewItem {

    private List<IchibaReviewDetail> reviewDetails;
    private List<IchibaReviewMedia> reviewImages;
    private List<IchibaReviewMedia> reviewVideos;

    public void setReviewDetails(List<IchibaReviewDetail> reviewDetails) {
        this.reviewDetails = reviewDetails;
    }

    public void setReviewImages(List<IchibaReviewMedia> reviewImages) {
        this.reviewImages = reviewImages;
    }

    public void setReviewVideos(List<IchibaReviewMedia> reviewVideos) {
        this.reviewVideos = reviewVideos;
    }
}
