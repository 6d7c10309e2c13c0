package jp.co.valvilio.api.search.model;

/**
 * Status reply of the submit-suggestion API, read by Gson.
 */
public class SearchResponseStatus {
}
