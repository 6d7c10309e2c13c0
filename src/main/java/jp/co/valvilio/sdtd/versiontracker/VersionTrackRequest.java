/*
 * Builds and sends a JSON POST that reports module versions. Builder turns a non-empty list of
 * AppModuleInfo into a payload holding the device id, platform id, locale, one tag and an
 * applications array. The request then serializes that payload as its body. parseText ignores the
 * response text and returns null, so the caller learns only whether the call succeeded or failed.
 */
package jp.co.valvilio.sdtd.versiontracker;

import android.content.Context;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.List;

import jp.co.valvilio.api.core.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VersionTrackRequest extends BaseRequest {
    private static final String TAG = VersionTrackRequest.class.getSimpleName();

    private JSONObject body;

    VersionTrackRequest(Response.Listener<Void> listener, Response.ErrorListener errorListener, String url, JSONObject body) {
        super(listener, errorListener);

        this.body = body;
        setMethod(Method.POST);
        setUrl(url);
        setHeader("x-ping-log", "rmsdk");
    }

    @Override
    public final Object parseText(String text) throws Exception {
        return null;
    }

    @Override
    public String getBodyContentType() {
        // The charset named here is the same encoding getBody uses to turn the JSON into bytes,
        // which keeps the header and the bytes consistent.
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = null;
        try {
            // If the encoding is unsupported, bytes stays null and the method returns null.
            bytes = body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }

        return bytes;
    }

    /**
     * Helper to construct the payload of a version tracker request.
     */
    public static class Builder {
        final String url;
        final JSONObject payload;

        public Builder(Context context, String url, List<AppModuleInfo> versions) {
            // The check protects the versions.get(0) call below, which needs at least one element.
            if (versions.isEmpty()) {
                throw new IllegalArgumentException("Version list must not be empty");
            }
            this.url = url;

            // The platform id is always the string "0".
            String platformId = Integer.toString(0);
            // Only the first entry's tag goes into the payload. The tags of the other entries are
            // not sent.
            String tag = versions.get(0).tag;
            String deviceId = Util.getDeviceId(context);

            payload = new JSONObject();
            try {
                payload.put("deviceid", deviceId);
                payload.put("platformid", platformId);
                payload.put("locale", "en");
                payload.put("tag", tag);

                JSONArray array = new JSONArray();
                for (AppModuleInfo app : versions) {
                    JSONObject obj = new JSONObject();
                    obj.put("appid", app.appId);
                    obj.put("version", app.version);

                    array.put(obj);
                }

                // If any put above throws, the array is never attached, so the payload can lack
                // "applications".
                payload.put("applications", array);
            } catch (JSONException e) {
                // keep the payload built so far
            }
        }
    }
}
