/*
 * Inspects a parsed MemberInformation JSON body and turns the two error shapes it recognises into
 * MemberInformationException. A body that matches neither shape passes without effect.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Utilities methods for all MemberInformation requests
 */
class RequestUtils {

    private RequestUtils() {
        // Not instantiable
    }

    /**
     * The error/error_description pair is checked first and both keys must be present; either key
     * alone is ignored.
     */
    public static void checkForErrors(JsonObject body) throws VolleyError {
        // Error response with "error" and "error_description" fields
        if (body.has("error") && body.has("error_description")) {
            throw new MemberInformationException(
                    body.get("error").getAsString(),
                    body.get("error_description").getAsString());
        }
        // Only the first element of a non-empty data array is inspected. For example,
        // {"data":[{"result_code":"3"}]} throws with code "3", while an empty array or a first
        // element without result_code passes.
        if (body.has("data") &&
                body.get("data") instanceof JsonArray &&
                body.getAsJsonArray("data").size() != 0) {
            JsonElement e = body.getAsJsonArray("data").get(0);
            if (e instanceof JsonObject && e.getAsJsonObject().has("result_code")) {
                String resultCode = e.getAsJsonObject().get("result_code").getAsString();
                if (!"0".equals(resultCode)) { // Successful code
                    throw new MemberInformationException(resultCode,
                            "PointAPI invalid result code: " + resultCode);
                }
            }
        }
    }
}
