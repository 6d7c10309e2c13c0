package jp.co.valvilio.api.ichiba.model;

/**
 * Review count of one evaluation, read by Gson from an "evaluation_total" object.
 */
public class IchibaReviewTotal {
}
