package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.api.ReplyNetwork;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J38: the member-information name lookup, as the SDK's name source sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class GetNameRequestTest {

    private final AtomicBoolean delivered = new AtomicBoolean();
    private final AtomicReference<GetNameResult> result = new AtomicReference<GetNameResult>();
    private final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();

    private Request<GetNameResult> getNameRequest() {
        MemberInformationClient client = MemberInformationClient.newBuilder().build();
        client.setAccessToken("TOKEN-1");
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

    @Test
    public void nameReplyIsParsedIntoGetNameResult() throws Exception {
        ReplyNetwork network = new ReplyNetwork(200, "{\"nickName\":\"Taro\",\"lastName\":\"山田\","
                + "\"firstName\":\"太郎\",\"firstNameKataKana\":\"タロウ\",\"lastNameKataKana\":\"ヤマダ\"}");

        network.send(getNameRequest(), delivered);

        assertEquals(Request.Method.GET, network.method);
        assertEquals("https://members.example/engine/api/MemberInformation/GetName/20110901", network.url);
        assertEquals("OAuth2 TOKEN-1", network.headers.get("Authorization"));
        assertNull(error.get());
        GetNameResult name = result.get();
        assertEquals("太郎", name.getFirstName());
        assertEquals("山田", name.getLastName());
        assertEquals("タロウ", name.getFirstNameKatakana());
        assertEquals("ヤマダ", name.getLastNameKatakana());
        assertEquals("Taro", name.getNickname());
    }

    @Test
    public void errorReplyIsDeliveredAsMemberInformationException() throws Exception {
        ReplyNetwork network = new ReplyNetwork(200,
                "{\"error\":\"system_error\",\"error_description\":\"no profile\"}");

        network.send(getNameRequest(), delivered);

        assertNull(result.get());
        MemberInformationException e = (MemberInformationException) error.get();
        assertEquals("system_error", e.getErrorCode());
        assertEquals("no profile", e.getMessage());
    }

    @Test
    public void resultCodeOtherThanZeroIsAnError() throws Exception {
        ReplyNetwork network = new ReplyNetwork(401, "{\"data\":[{\"result_code\":\"9\"}]}");

        network.send(getNameRequest(), delivered);

        assertNull(result.get());
        MemberInformationException e = (MemberInformationException) error.get();
        assertEquals("9", e.getErrorCode());
        assertEquals(401, e.networkResponse.statusCode);
    }
}
