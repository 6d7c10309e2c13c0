/*
 * Tests that an EngineClient token request is sent as a form-encoded POST and that its reply is
 * turned into a TokenResult or an EngineException. Each test builds a ReplyNetwork with a fixed
 * status and body, hands it the request together with the delivered flag, and then reads what the
 * listeners stored in the three shared fields. JUnit makes a new instance for each test, so these
 * fields start empty every time.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.api.ReplyNetwork;
import jp.co.valvilio.api.rae.engine.model.GrantType;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J39: the token request of the Engine API, from the client to the parsed token.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRequestTest {

    /**
     * Set by either listener only after it has stored its value, so once the flag is true, result
     * or error is already filled.
     */
    private final AtomicBoolean delivered = new AtomicBoolean();
    /**
     * Holds the parsed reply on success; it stays null when the reply is an error.
     */
    private final AtomicReference<TokenResult> result = new AtomicReference<TokenResult>();
    private final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();

    private Request<TokenResult> passwordTokenRequest() {
        // The username and password contain characters that must be escaped: the expected body has
        // user%40example and pass+word.
        return tokenRequest(TokenParam.passwordBuilder("user@example", "pass word"));
    }

    /**
     * Every request uses the same client id, secret and single scope, so the expected bodies
     * differ only in their grant-specific fields.
     */
    private Request<TokenResult> tokenRequest(TokenParam.Builder paramBuilder) {
        EngineClient.Builder builder = EngineClient.newBuilder();
        builder.clientId = "app-id";
        builder.clientSecret = "app-secret";
        TokenParam param = paramBuilder
                .setScopes(new HashSet<String>(Arrays.asList("memberinfo_read_name")))
                .build();
        return builder.build().createTokenRequest(param,
                new Response.Listener<TokenResult>() {
                    @Override
                    public void onResponse(TokenResult response) {
                        // Stored before delivered is set, for the reason given on the delivered
                        // field.
                        result.set(response);
                        delivered.set(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Same order as in the success listener: store the error first, then set
                        // the flag.
                        error.set(e);
                        delivered.set(true);
                    }
                });
    }

    @Test
    public void tokenReplyIsParsedIntoTokenResult() throws Exception {
        ReplyNetwork network = new ReplyNetwork(200, "{\"access_token\":\"AT-1\",\"refresh_token\":\"RT-1\","
                + "\"token_type\":\"BEARER\",\"expires_in\":3600,\"scope\":\"memberinfo_read_name,90days@Access\","
                + "\"is_first_time\":true}");

        network.send(passwordTokenRequest(), delivered);

        assertEquals(Request.Method.POST, network.method);
        assertEquals("https://24x7.app.example/engine/token", network.url);
        // The field order is client_id, client_secret, grant_type, scope, then the grant's own
        // fields, and each pair ends with '&', including the last one.
        assertEquals("client_id=app-id&client_secret=app-secret&grant_type=password"
                + "&scope=memberinfo_read_name&username=user%40example&password=pass+word&", network.sentBody);
        assertNull(error.get());
        TokenResult token = result.get();
        assertEquals("AT-1", token.getAccessToken());
        assertEquals("RT-1", token.getRefreshToken());
        assertEquals("BEARER", token.getTokenType());
        assertEquals(3600, token.getExpiresIn());
        // The reply's scope "memberinfo_read_name,90days@Access" is split on the comma into a set
        // of two scopes.
        assertEquals(new HashSet<String>(Arrays.asList("memberinfo_read_name", "90days@Access")), token.getScopes());
        assertTrue(token.isFirstTime());
    }

    @Test
    public void errorReplyIsDeliveredAsEngineException() throws Exception {
        ReplyNetwork network = new ReplyNetwork(400,
                "{\"error\":\"invalid_grant\",\"error_description\":\"wrong password\"}");

        network.send(passwordTokenRequest(), delivered);

        assertNull(result.get());
        // The cast only succeeds if the 400 reply was delivered as an EngineException rather than
        // a plain VolleyError.
        EngineException e = (EngineException) error.get();
        // error maps to the error code and error_description to the message.
        assertEquals("invalid_grant", e.getErrorCode());
        assertEquals("wrong password", e.getMessage());
        // The HTTP status stays available through the response that Volley attached to the error.
        assertEquals(400, e.networkResponse.statusCode);
    }

    @Test
    public void authorizationCodeGrantSendsItsCode() throws Exception {
        // A reply holding only an access token is enough, since this test checks only the sent
        // body.
        ReplyNetwork network = new ReplyNetwork(200, "{\"access_token\":\"AT-2\"}");

        // Starts from the plain builder rather than passwordBuilder, so the grant type is set
        // explicitly.
        network.send(tokenRequest(TokenParam.builder().setGrantType(GrantType.AUTHORIZATION_CODE)
                .setAuthorizationCode("CODE-1")), delivered);

        // The authorization code goes out as code=CODE-1, and no username or password is sent.
        assertEquals("client_id=app-id&client_secret=app-secret&grant_type=authorization_code"
                + "&scope=memberinfo_read_name&code=CODE-1&", network.sentBody);
    }
}
