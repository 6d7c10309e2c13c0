/*
 * Fetches a list of notice campaigns and parses the reply into an array of NoticeCampaignResponse.
 * Instances come through the public constructor with caller-made Settings. The Builder keeps only
 * an int type and builds nothing itself.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;

import org.json.JSONException;

/**
 * NoticeCampaignRequest will retrieve a list of notice campaign objects.
 *
 */
public class NoticeCampaignRequest extends RakubinBaseRequest<NoticeCampaignResponse[]> {

    // The extra byte parameter is not used.
    public NoticeCampaignRequest(Settings settings,
                                 Response.Listener listener,
                                 Response.ErrorListener errorListener,
                                 byte ignored) {
        // Passes the raw listener on to the typed private constructor; the byte is dropped.
        this(settings, listener, errorListener);
    }

    private NoticeCampaignRequest(Settings settings,
                                        Response.Listener<NoticeCampaignResponse[]> listener,
                                        Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        // The array type makes Gson expect a top-level JSON array; a single object in the reply
        // makes it throw.
        return new Gson().fromJson(json, NoticeCampaignResponse[].class);
    }

    /**
     * Holds the notice type; ShibuyaManager.getNoticeCampaigns sends it as the type parameter.
     */
    public static class Builder {

        public int type;

        public Builder(int type) {
            this.type = type;
        }

    }
}
