package jp.co.valvilio.api.rae.engine;

import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.api.rae.engine.model.TokenResult;

/**
 * Utility Functions used for requests.
 */
class RequestUtils {

    private RequestUtils() {
        // No instances allowed
    }

    /**
     * Checks if the response contains an error, and if so, throws an {@link EngineException}.
     *
     * @param jsonObject Parsed JSON-object of the response.
     * @throws EngineException If error was found
     */
    public static void checkError(JsonObject jsonObject) throws VolleyError {
        // Only an object that has both "error" and "error_description" counts as an error; a body
        // with only one of them passes as success.
        if (jsonObject.has("error") && jsonObject.has("error_description")) {
            final String errorCode = jsonObject.get("error").getAsString();
            final String errorMessage = jsonObject.get("error_description").getAsString();

            throw new EngineException(errorCode, errorMessage);
        }
    }

    /**
     * Joins a set of scope values into a comma separated scope string,
     * trimming each value.
     */
    public static String joinScopes(Set<String> values) {
        StringBuilder sb = new StringBuilder();
        // The order follows the set's iteration order, which HashSet does not fix. Example: {" a",
        // "b "} gives "a,b" or "b,a".
        for (String v : values) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(v.trim());
        }
        return sb.toString();
    }


    /**
     * This is basically the opposite of joinScopes
     */
    public static Set<String> splitScopes(String value) {
        // Values are not trimmed here, so "a, b" yields "a" and " b". Duplicates collapse, and an
        // empty string yields a set holding one empty value.
        Set<String> values = new HashSet<String>(Arrays.asList(value.split(",")));
        return values;
    }

    /**
     * Used to convert str->TokenResult
     */
    public static class TokenResultDeserializer implements JsonDeserializer<TokenResult> {

        /**
         * Required fields that are missing cause a NullPointerException on get(...); is_first_time
         * is optional and defaults to false.
         */
        @Override
        public final TokenResult deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context)
                throws JsonParseException {
            final JsonObject jsonObject = json.getAsJsonObject();

            // Map to access token result model
            TokenResult.Builder builder = TokenResult.builder()
                    .setAccessToken(jsonObject.get("access_token").getAsString())
                    .setRefreshToken(jsonObject.get("refresh_token").getAsString())
                    .setTokenType(jsonObject.get("token_type").getAsString())
                    .setExpiresIn(jsonObject.get("expires_in").getAsInt())
                    .setScopes(RequestUtils.splitScopes(jsonObject.get("scope").getAsString()))
                    .setFirstTime(
                            jsonObject.has("is_first_time")
                                    ? jsonObject.get("is_first_time").getAsBoolean()
                                    : false
                    );

            return builder.build();
        }
    }
}
