/*
 * Holds static checks for Ichiba JSON responses. The private constructor keeps the class from
 * being instantiated.
 */
package jp.co.valvilio.api.ichiba.util;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers for the Ichiba API responses.
 */
public class IchibaJsonUtils {

    private IchibaJsonUtils() {
    }

    /**
     * Throws an {@link IchibaException} when the response is an error object, one that has both
     * "error" and "error_description".
     */
    public static void checkForError(JSONObject response) throws VolleyError, JSONException {
        // Both keys are needed, so an object with only "error" passes unchanged. For example,
        // error "x" with error_description "y" gives code x and message y.
        if (response.has("error") && response.has("error_description")) {
            throw new IchibaException(response.getString("error"), response.getString("error_description"));
        }
    }
}
