/*
 * Sends a Volley request whose method, URL with query and headers are read from a Settings object
 * on every call, so settings changed before sending still apply. The response bytes become text
 * for the subclass parser, the result goes to the optional listener, and every failure is routed
 * through handleError before it reaches the error listener.
 */
package jp.co.valvilio.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.valvilio.api.utils.ApiUtils;

import org.json.JSONException;

/**
 * Base of the requests built from {@link Settings}: method, URL, GET parameters and headers.
 * Subclasses parse the body text in {@link #parseResponse}; errors go through
 * {@link #handleError} to the error listener.
 */
public abstract class BaseRequest<T> extends Request<T> {

    /**
     * What the request sends; subclasses may still add headers and GET parameters to it.
     */
    protected Settings settings;

    private final Response.Listener<T> listener;

    protected BaseRequest(Settings settings, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        // The request does not report the GET and null passed here, because getMethod and getUrl
        // below take method and URL from settings.
        super(Method.GET, null, errorListener);
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public int getMethod() {
        return settings.method;
    }

    /**
     * The settings' URL with the GET parameters appended, URL-encoded; parameters whose value is
     * null are left out.
     */
    @Override
    public String getUrl() {
        // Query parameters appear in the order they were set, since getParams is a LinkedHashMap.
        return ApiUtils.appendQuery(settings.url, settings.getParams, getParamsEncoding());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The live map is returned, so headers set on settings up to the moment of sending are
        // used.
        return settings.headers;
    }

    /**
     * Parses the body text into the response object.
     */
    protected abstract Object parseResponse(String response)
            throws JsonSyntaxException, JSONException, VolleyError;

    /**
     * A VolleyError thrown by {@link #parseResponse} is delivered as it is; JSON errors are
     * delivered as a ParseError.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // An unknown charset name raises UnsupportedEncodingException, which is handled below
            // as a ParseError.
            String text = new String(response.data, ApiUtils.getCharset(response).name());
            // The cast is unchecked because parseResponse returns Object. A subclass must return a
            // T, or the mismatch shows up only where the listener uses the value.
            return Response.success((T) parseResponse(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            // A VolleyError from the parser, such as an IchibaException, reaches the error
            // listener with its type and details intact.
            return Response.error(e);
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the parsed value is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Every error passes through handleError, so a subclass can override that one method to
        // inspect or change all errors.
        handleError(error);
    }

    /**
     * Hands the error to the error listener.
     */
    public void handleError(VolleyError error) {
        // Must call the superclass directly, because calling deliverError here would re-enter
        // handleError without end.
        super.deliverError(error);
    }

    /**
     * Method, URL, GET parameters and headers of a request.
     */
    public static class Settings {
        private final int method;
        private final String url;
        /**
         * Setting a key again replaces its value but keeps its first position.
         */
        private final Map<String, String> getParams = new LinkedHashMap<String, String>();
        private final Map<String, String> headers = new HashMap<String, String>();

        public Settings(int method, String url) {
            this.method = method;
            this.url = url;
        }

        public void setGetParam(String key, String value) {
            getParams.put(key, value);
        }

        public void setHeader(String key, String value) {
            headers.put(key, value);
        }
    }
}
