package jp.co.valvilio.api.ichiba.model;

/**
 * One detailed evaluation of a review, read by Gson from an "evaluation_detail" object.
 */
public class IchibaReviewDetail {
}
