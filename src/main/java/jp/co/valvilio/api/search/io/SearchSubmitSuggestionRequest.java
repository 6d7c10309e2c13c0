/*
 * Parses the submit-suggestion API response by binding the whole body with Gson to a
 * SearchResponseStatus. It also defines SubmitWay, the two ways a submit can be reported, each
 * paired with a string tag.
 */
package jp.co.valvilio.api.search.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.search.model.SearchResponseStatus;

import org.json.JSONException;

/**
 * Request for the submit suggestion api.
 */
public class SearchSubmitSuggestionRequest
        extends BaseRequest<SearchResponseStatus> {

    private static final String TAG = SearchSubmitSuggestionRequest.class
            .getSimpleName();

    protected SearchSubmitSuggestionRequest() {
        super(null, null, null);
    }


    @Override
    protected final SearchResponseStatus parseResponse(String response)
            throws JsonSyntaxException, JSONException, VolleyError {
        // A new Gson is built on each call, and malformed JSON reaches the caller as
        // JsonSyntaxException.
        return new Gson().fromJson(response, SearchResponseStatus.class);
    }

    public enum SubmitWay {
        CLICK_SEARCH("1"),
        CLICK_SUGGESTION("2");

        final String tag;

        SubmitWay(String s) {
            tag = s;
        }

        /**
         * Returns the digit string given to the constant; for example, CLICK_SUGGESTION gives "2".
         */
        public final String getTag() {
            return tag;
        }
    }
}
