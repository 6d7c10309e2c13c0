/*
 * Turns the suggestion API's positional JSON array into a SearchSuggestionResult. Element 0 is the
 * typed input and element 1 is the keyword list. Element 2 is optional; its first entry holds one
 * genre-id list per keyword, and its second entry is an object mapping each id string to a genre
 * name. Each keyword becomes a SearchSuggestion that carries GenreItems only when genre data is
 * present for it. The enums pair option constants with the lowercase strings their getTag methods
 * return.
 */
package jp.co.valvilio.api.search.io;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.model.GenreItem;
import jp.co.valvilio.api.search.model.SearchSuggestion;
import jp.co.valvilio.api.search.model.SearchSuggestionResult;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * Request for get suggestions
 * 
 */
public class SearchSuggestionsRequest
        extends BaseRequest<SearchSuggestionResult> {

    private static final String TAG = SearchSuggestionsRequest.class
            .getSimpleName();

    protected SearchSuggestionsRequest() {
        super(null, null, null);
    }


    @Override
    protected final SearchSuggestionResult parseResponse(String response)
            throws JsonSyntaxException, JSONException, VolleyError {
        SearchSuggestionResult result = new SearchSuggestionResult();

        ArrayList<SearchSuggestion> suggestions = new ArrayList<>();
        // The body must be a JSON array; a JSON object or malformed text throws JSONException.
        JSONArray root = new JSONArray(response);
        // getString throws JSONException if the array has no element 0.
        result.setInput(root.getString(0));

        JSONArray keyArray = root.isNull(1)
                             ? null
                             : root.getJSONArray(1);
        // With no keywords, the result carries only the input and setSuggestions is never called.
        if (isEmpty(keyArray)) {
            return result;
        }

        JSONArray averageArray = root.isNull(2)
                                 ? null
                                 : root.getJSONArray(2);
        // These lists line up by index with keyArray, so the genres for keyword i sit at position
        // i.
        JSONArray genreIdArray = !isEmpty(averageArray)
                                 ? averageArray.getJSONArray(0)
                                 : null;

        for (int i = 0; i < keyArray.length(); i++) {
            SearchSuggestion suggestion = new SearchSuggestion();
            suggestion.setKeyword(keyArray.get(i).toString());

            // When genre data is present it must have an entry for every keyword; a shorter list
            // makes getJSONArray(i) throw JSONException.
            JSONArray genreArray = !isEmpty(genreIdArray)
                                   ? genreIdArray.getJSONArray(i)
                                   : null;
            // A keyword with an empty or absent genre list is added without calling setGenres.
            if (!isEmpty(genreArray)) {
                ArrayList<GenreItem> genres = new ArrayList<>(genreArray.length());
                for (int j = 0; j < genreArray.length(); j++) {
                    String genreId = genreArray.get(j).toString();
                    // For example, ids ["100"] and the object {"100":"Books"} yield a GenreItem
                    // with id 100 and name Books; an id missing from the object throws
                    // JSONException.
                    String genreName = averageArray.getJSONObject(1).getString(genreId);
                    GenreItem item = new GenreItem();
                    // A genre id that is not a decimal integer throws the unchecked
                    // NumberFormatException.
                    item.setGenreId(Integer.parseInt(genreId));
                    item.setGenreName(genreName);
                    genres.add(item);
                }
                suggestion.setGenres(genres);
            }

            suggestions.add(suggestion);
        }
        result.setSuggestions(suggestions);

        return result;
    }

    /**
     * Treats null and zero-length arrays alike, so each optional section is checked with one call.
     */
    private static boolean isEmpty(JSONArray array) {
        return (array == null || array.length() == 0);
    }

    public enum Collection {
        BOOKS("books"),
        ICHIBA("dir");

        final String tag;

        Collection(String s) {
            tag = s;
        }

        public final String getTag() {
            return tag;
        }
    }

    public enum OutputFormat {
        OS("os"),
        OSGENRE("osgenre");

        final String tag;

        OutputFormat(String s) {
            tag = s;
        }

        public final String getTag() {
            return tag;
        }
    }

    public enum SortLogic {
        NONE("none"),
        SWG("swg");

        final String tag;

        SortLogic(String s) {
            tag = s;
        }

        public final String getTag() {
            return tag;
        }
    }
}
