/*
 * An HTTP POST of one tracked event to a fixed tracking URL. Builder serializes a JSONObject to
 * the string the constructor takes. getBody sends "cpkg_none=" plus that raw JSON as UTF-8 with a
 * text/plain content type, and the response is not parsed.
 */
package jp.co.valvilio.sdtd.discover.analytics;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.core.BaseRequest;

import org.json.JSONObject;

/**
 * POSTs a tracked event as a text/plain body of the form
 * <pre>
 * cpkg_none={json}
 * </pre>
 */
class AnalyticsRequest extends BaseRequest {

    private final static String TAG = AnalyticsRequest.class.getSimpleName();

    public static class Builder {
        /**
         * JSON text of the event, passed to the AnalyticsRequest constructor by Event.send.
         */
        String json;
        public Builder(JSONObject object) {
            json = object.toString();
        }
    }

    private String payload;

    @Override
    public final Object parseText(String text) throws Exception {
        // Response content is ignored; the request is fire-and-forget.
        return null;
    }

    AnalyticsRequest(String payload) {
        super(null, null);
        this.setMethod(Method.POST);
        this.setUrl("https://tracking.example/");
        String key = "cpkg_none";
        // The value is also kept in payload because getBody builds the bytes from that field.
        this.setBodyParam(key, payload);
        this.payload = payload;
    }

    @Override
    public byte[] getBody() {

        // Sends the payload raw instead of the encoded body params
        byte[] output = null;
        try {
            // The JSON is not URL-encoded; for example, {"acc":1} becomes cpkg_none={"acc":1}. On
            // an encoding failure, null is returned.
            output = ("cpkg_none=" + this.payload).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.getLocalizedMessage();
        }
        return output;
    }

    @Override
    public String getBodyContentType() {
        return "text/plain; charset=" + getParamsEncoding();
    }

}
