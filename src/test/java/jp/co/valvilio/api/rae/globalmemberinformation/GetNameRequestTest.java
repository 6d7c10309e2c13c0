/*
 * Checks the name lookup of GlobalMemberInformationClient. A GetNameRequest built from a client
 * with only a mall id set is sent through ReplyNetwork, which replies 200 with a name JSON. The
 * test asserts the URL used, that no Authorization header was sent, and that the reply was parsed
 * into GetNameResult's first, last and katakana name fields.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.api.ReplyNetwork;
import jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J38: the global member-information name lookup, the SDK's second name source.
 */
@RunWith(RobolectricTestRunner.class)
public class GetNameRequestTest {

    @Test
    public void globalNameReplyIsParsedWithoutTokenHeader() throws Exception {
        final AtomicBoolean delivered = new AtomicBoolean();
        final AtomicReference<GetNameResult> result = new AtomicReference<GetNameResult>();
        GlobalMemberInformationClient.Builder builder = GlobalMemberInformationClient.builder();
        builder.mallId = "sg";
        GetNameRequest request = new GetNameRequest(builder.build(),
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
                        // Only flags delivery, so an error leaves result null and the later reads
                        // of name throw.
                        delivered.set(true);
                    }
                });
        ReplyNetwork network = new ReplyNetwork(200, "{\"lastName\":\"Tan\",\"firstName\":\"Mei\","
                + "\"firstNameKana\":\"メイ\",\"lastNameKana\":\"タン\",\"middleName\":\"\"}");

        network.send(request, delivered);

        assertEquals("https://api.example/engine/api/GlobalMemberInformation/GetName/20140819", network.url);
        // headers holds what the request's getHeaders returned when the network received it.
        assertFalse(network.headers.containsKey("Authorization"));
        GetNameResult name = result.get();
        // The kana fields of the reply are read back through the Katakana getters; the empty
        // middleName is not asserted.
        assertEquals("Mei", name.getFirstName());
        assertEquals("Tan", name.getLastName());
        assertEquals("メイ", name.getFirstNameKatakana());
        assertEquals("タン", name.getLastNameKatakana());
    }
}
