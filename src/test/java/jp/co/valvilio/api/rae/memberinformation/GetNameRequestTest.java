/*
 * Checks the member-information GetNameRequest in two ways. One test signs in with a password
 * token request and then looks up the name over real HTTP through BasicNetwork and HurlStack, so a
 * server answering both requests must be reachable. The other tests serve fixed replies through
 * ReplyNetwork to check error handling. getNameRequest builds the request with a given access
 * token and with listeners that fill the shared fields, and sendOverHttp mirrors ReplyNetwork.send
 * for the HTTP path.
 */
package jp.co.valvilio.api.rae.memberinformation;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.api.ReplyNetwork;
import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J38: the member-information name lookup, as the SDK's name source sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class GetNameRequestTest {

    private final AtomicBoolean delivered = new AtomicBoolean();
    private final AtomicReference<GetNameResult> result = new AtomicReference<GetNameResult>();
    private final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();

    /**
     * The token is set on the client before the request is created from it. setTag returns the
     * request, so the tagged request is what gets returned.
     */
    private Request<GetNameResult> getNameRequest(String accessToken) {
        MemberInformationClient client = MemberInformationClient.newBuilder().build();
        client.setAccessToken(accessToken);
        return new GetNameRequest(client,
                new Response.Listener<GetNameResult>() {
                    @Override
                    public void onResponse(GetNameResult response) {
                        result.set(response);
                        delivered.set(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        error.set(e);
                        delivered.set(true);
                    }
                }).setTag("user__ignoreAuthRequest");
    }

    /**
     * Sends the request over HTTP through a request queue and runs the main looper until
     * {@code done} is set by one of the request's listeners.
     */
    private static void sendOverHttp(Request<?> request, AtomicBoolean done) throws InterruptedException {
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
        queue.start();
        queue.add(request);
        // Up to 2000 rounds of 10 ms, about twenty seconds and four times ReplyNetwork's limit,
        // which leaves room for a real HTTP round trip.
        for (int i = 0; i < 2000 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        queue.stop();
    }

    /** A token of the sign-in stand-in for the user "taro" of stubs/server/data.json. */
    private static String signIn() throws InterruptedException {
        EngineClient.Builder builder = EngineClient.newBuilder();
        builder.clientId = "app-id";
        builder.clientSecret = "app-secret";
        TokenParam param = TokenParam.passwordBuilder("taro", "pass1234")
                .setScopes(Collections.singleton("memberinfo_read_name"))
                .build();
        // Local flags, separate from the test's fields, so that delivery of the sign-in does not
        // mark the name lookup as delivered.
        final AtomicBoolean done = new AtomicBoolean();
        final AtomicReference<String> token = new AtomicReference<String>();
        sendOverHttp(builder.build().createTokenRequest(param,
                new Response.Listener<TokenResult>() {
                    @Override
                    public void onResponse(TokenResult response) {
                        token.set(response.getAccessToken());
                        done.set(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // An error leaves token unset, so signIn returns null and the lookup is
                        // then built with a null token.
                        done.set(true);
                    }
                }), done);
        return token.get();
    }

    @Test
    public void nameFromTheStandInIsParsedIntoGetNameResult() throws Exception {
        // The lookup uses the token returned by the sign-in rather than a fixed value.
        String accessToken = signIn();

        sendOverHttp(getNameRequest(accessToken), delivered);

        assertNull(error.get());
        GetNameResult name = result.get();
        assertEquals("太郎", name.getFirstName());
        assertEquals("渋谷", name.getLastName());
        assertEquals("タロウ", name.getFirstNameKatakana());
        assertEquals("シブヤ", name.getLastNameKatakana());
        assertEquals("Taro", name.getNickname());
    }

    @Test
    public void errorReplyIsDeliveredAsMemberInformationException() throws Exception {
        // Status 200 with an error body. ReplyNetwork raises no error for a 2xx status, so the
        // request itself has to detect the error fields.
        ReplyNetwork network = new ReplyNetwork(200,
                "{\"error\":\"system_error\",\"error_description\":\"no profile\"}");

        network.send(getNameRequest("TOKEN-1"), delivered);

        assertNull(result.get());
        MemberInformationException e = (MemberInformationException) error.get();
        assertEquals("system_error", e.getErrorCode());
        assertEquals("no profile", e.getMessage());
    }

    @Test
    public void resultCodeOtherThanZeroIsAnError() throws Exception {
        // The 401 reaches the request as an AuthFailureError from ReplyNetwork. The test expects a
        // MemberInformationException whose error code is the result_code "9" from the body and
        // which keeps the 401 response.
        ReplyNetwork network = new ReplyNetwork(401, "{\"data\":[{\"result_code\":\"9\"}]}");

        network.send(getNameRequest("TOKEN-1"), delivered);

        assertNull(result.get());
        MemberInformationException e = (MemberInformationException) error.get();
        assertEquals("9", e.getErrorCode());
        assertEquals(401, e.networkResponse.statusCode);
    }
}
