package jp.co.valvilio.api.ichiba.model;

/**
 * Total of one detailed evaluation, read by Gson from an "evaluation_detail_total" object.
 */
public class IchibaReviewDetailTotal {
}
