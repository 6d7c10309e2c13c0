/*
 * Turns a JSON reply holding both error and error_description into a
 * GlobalMemberInformationException; a reply with only one of them passes unchanged.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

class RequestUtils {
    private RequestUtils() {
    }

    public static void checkError(JsonObject json) throws VolleyError {
        if (json.has("error") && json.has("error_description")) {
            throw new GlobalMemberInformationException(json.get("error").getAsString(), json.get("error_description").getAsString());
        }
    }
}
