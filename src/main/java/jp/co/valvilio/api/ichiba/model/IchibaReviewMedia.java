package jp.co.valvilio.api.ichiba.model;

/**
 * An image or video of a review, read by Gson from an "image" or "video" object.
 */
public class IchibaReviewMedia {
}
