package jp.co.valvilio.api.rae.engine;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

/**
 * Client for Engine API.
 */
public class EngineClient {

    /**
     * Used to create {@link EngineClient} instances.
     */
    public static class Builder {
        /**
         * Default domain; the builder fields are public and set directly by callers before
         * build().
         */
        public String domain = "https://24x7.app.example";
        public String clientId = null;
        public String clientSecret = null;

        private Builder() {
        }

        /**
         * Builds the {@link EngineClient} instance.
         *
         * @return Instance of EngineClient.
         */
        public final EngineClient build() {
            // Every field must be non-null, so a built client always has a domain, client id and
            // secret to send with each request.
            if (domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (clientId == null) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            if (clientSecret == null) {
                throw new IllegalArgumentException("Client-Secret not set");
            }
            return new EngineClient(this);
        }
    }


    private final String domain;
    private final String clientId;
    private final String clientSecret;


    /**
     * Creates a new {@link Builder}.
     *
     * @return New instance of {@link Builder}.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies the builder's values once, so later changes to that builder do not reach this client.
     */
    private EngineClient(Builder builder) {
        domain = builder.domain;
        clientId = builder.clientId;
        clientSecret = builder.clientSecret;
    }


    // Available API endpoints

    /**
     * Creates a request for the API endpoint "engine/token".
     *
     * @param param Parameters for the request.
     * @return Request that delivers a TokenResult.
     */
    @SuppressWarnings("unchecked")
    public final BaseRequest<TokenResult> createTokenRequest(TokenParam param, Response.Listener<TokenResult> listener, Response.ErrorListener errorListener) {
    	return new TokenRequest(this, param, listener, errorListener);
    }

    // Getters for domain, clientId and clientSecret



    String getDomain() {
        return domain;
    }


    String getClientId() {
        return clientId;
    }


    String getClientSecret() {
        return clientSecret;
    }
}
