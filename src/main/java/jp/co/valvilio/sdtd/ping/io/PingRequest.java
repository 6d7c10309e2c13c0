/*
 * Builds the GET request sent to the ping server and turns its JSON reply into a PingResponse.
 * Callers create a Builder, which reads install id, locale and platform from the device when it is
 * constructed, then call build with the listeners. The private constructor copies the builder's
 * values into the URL, an application-key header and query parameters. On reply, decodeBody takes
 * the object produced by the base class and stamps the HTTP status onto it.
 */
package jp.co.valvilio.sdtd.ping.io;

import android.content.Context;
import android.content.res.Resources;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.ping.PingStatusCode;
import jp.co.valvilio.sdtd.ping.PingUtil;
import jp.co.valvilio.sdtd.ping.model.PingResponse;

import org.json.JSONException;

/**
 * PingRequest builds a request with parameters required by Ping server.
 */
public class PingRequest extends BaseRequest {

    private PingRequest(Builder builder,
                        Response.Listener<PingResponse> listener,
                        Response.ErrorListener errorListener) {
        super(listener, errorListener);

        // A GET, so every parameter goes in the query string.
        setMethod(Method.GET);

        setUrl(builder.url);
        // The header value is derived from the URL by PingUtil, so the key follows whichever
        // endpoint is targeted.
        setHeader("x-zumo-application", PingUtil.getApplicationKey(builder.url));

        setQueryParam("i", builder.installId);
        setQueryParam("a", builder.application);
        setQueryParam("v", builder.version);
        setQueryParam("p", builder.platform);
        setQueryParam("l", builder.locale);
        // The custom tag "c" is sent only to these two exact URLs; any other URL receives just the
        // five parameters above.
        if (builder.url.equals("https://ping-server-easia.azure-mobile.net/api/pingme") || builder.url.equals("https://ping-server-stg.azure-mobile.net/api/pingme")) {
            setQueryParam("c", builder.customTag);
        }
    }

    @Override
    public final Object parseText(String jsonString) throws Exception {
        return parseJson(jsonString);
    }

    /**
     * Creates a new Gson for each call. JSON keys map to fields through PingResponse's
     * SerializedName annotations, while its transient id and status code keep their defaults.
     */
    public static PingResponse parseJson(String jsonString)
            throws JsonSyntaxException, JSONException, VolleyError {
        Gson gson = new Gson();

        return gson.fromJson(jsonString, PingResponse.class);
    }

    @Override
    protected final Object decodeBody(NetworkResponse response)
            throws Exception {

        PingResponse pingResponse = (PingResponse) super.decodeBody(response);

        // The status is not part of the JSON body, so it is taken from the HTTP response and
        // mapped through PingStatusCode.parse.
        pingResponse.setStatusCode(PingStatusCode.parse(response.statusCode));

        return pingResponse;
    }

    /**
     * Inner builder class.
     */
    public static class Builder {
        private final Context context;
        private final String url;
        private final String application;
        private final String version;
        private final String locale;
        private final String platform;
        private String installId;
        private final String customTag;

        public Builder(Context context, String url, String application, String version, int customTag) {
            this.context = context;
            this.url = url;
            this.application = application;
            this.version = version;
            // Read from the system-wide configuration once, when the builder is created; a later
            // locale change does not reach this builder.
            this.locale = Resources.getSystem().getConfiguration().locale.toString();
            // The platform is always sent as the string "0".
            this.platform = Integer.toString(0);
            this.installId = PingUtil.getInstallId(this.context);
            // The int tag is sent as its decimal string, so 7 becomes "7".
            this.customTag = Integer.toString(customTag);
        }

        /**
         * Creates the request from this builder's values.
         */
        public PingRequest build(Response.Listener<PingResponse> listener,
                                 Response.ErrorListener errorListener) {
            return new PingRequest(this, listener, errorListener);
        }
    }

}
