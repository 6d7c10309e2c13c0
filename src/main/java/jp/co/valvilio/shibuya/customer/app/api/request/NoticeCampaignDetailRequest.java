/*
 * Fetches a single notice campaign and parses the reply into a NoticeCampaignDetailResponse. The
 * public constructor takes Settings ready-made from its caller, so the URL and parameters come
 * from outside this class. The Builder only stores a campaignId and has no build method.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignDetailResponse;

import org.json.JSONException;

/**
 * NoticeCampaignDetailRequest will retrieve one notice campaign object type.
 *
 */
public class NoticeCampaignDetailRequest extends RakubinBaseRequest {

    // The extra byte parameter is not used.
    public NoticeCampaignDetailRequest(Settings settings,
                                       Response.Listener listener,
                                       Response.ErrorListener errorListener,
                                       byte ignored) {
        // Forwards to the private constructor with the raw listener; the byte argument has no
        // effect.
        this(settings, listener, errorListener);
    }

    private NoticeCampaignDetailRequest(Settings settings,
                                          Response.Listener<NoticeCampaignDetailResponse> listener,
                                          Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        // A reply holding a JSON array rather than one object makes Gson throw instead of
        // returning.
        return new Gson().fromJson(json, NoticeCampaignDetailResponse.class);
    }

    public static class Builder {

        public String campaignId;

        public Builder(String campaignId) {
            this.campaignId = campaignId;
        }

    }
}
