/*
 * Volley request that is configured through setters after construction. Method, URL or domain plus
 * path, ordered query parameters, headers and ordered body parameters are stored in fields, and
 * Volley's getters read them back when the request runs. The response is decoded to text and
 * handed to the subclass's parseText, and any failure becomes a Volley error. A Content-Type
 * header chooses between a JSON body and Volley's form encoding.
 */
package jp.co.valvilio.api.core;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.valvilio.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * Base of the API requests: a Volley request whose method, URL, query, headers and body
 * parameters are set after construction. The URL is either set whole ({@link #setUrl}) or made
 * of a domain and a path joined by "/" ({@link #setDomain}, {@link #setUrlPath}).
 */
public abstract class BaseRequest<T> extends Request<T> {

    /**
     * Priority the request queue uses for this request.
     */
    public Request.Priority priority = Request.Priority.NORMAL;

    private final Response.Listener<T> listener;
    /**
     * GET unless setMethod is called before the request is sent.
     */
    private int method = Method.GET;
    private String url;
    private String domain;
    private String urlPath;
    /**
     * Linked maps keep query and body parameters in the order they were set. Setting a key again
     * replaces its value without moving it.
     */
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
    private final Map<String, String> headers = new HashMap<String, String>();
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    /**
     * Either listener may be null; a null listener is not called.
     */
    protected BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The request does not report the GET and null passed here, because getMethod and getUrl
        // return the fields set later.
        super(Method.GET, null, errorListener);
        this.listener = listener;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Sets the whole URL; it takes the place of domain and path.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Sets the path after the domain, without a leading "/"; a later call replaces it.
     */
    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setQueryParam(String key, String value) {
        queryParams.put(key, value);
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public void removeHeader(String key) {
        // Removing a key that was never set changes nothing.
        headers.remove(key);
    }

    public void setBodyParam(String key, String value) {
        bodyParams.put(key, value);
    }

    @Override
    public BaseRequest<T> setTag(Object tag) {
        // Overridden only to narrow the return type, so setters can be chained on BaseRequest.
        super.setTag(tag);
        return this;
    }

    public BaseRequest<T> withRetryPolicy(RetryPolicy retryPolicy) {
        setRetryPolicy(retryPolicy);
        return this;
    }

    @Override
    public int getMethod() {
        return method;
    }

    /**
     * The URL with the query parameters appended; parameters whose value is null are left out.
     */
    @Override
    public String getUrl() {
        String base = url != null ? url : domain + "/" + urlPath;
        return ApiUtils.appendQuery(base, queryParams, getParamsEncoding());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The live map is returned, so headers changed before sending are used. Its Content-Type
        // entry also drives getBodyContentType.
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return bodyParams;
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }

    /**
     * A "Content-Type" header set on the request names the body's type.
     */
    @Override
    public String getBodyContentType() {
        // The lookup is case-sensitive, so only the exact key "Content-Type" changes the body
        // type.
        String contentType = headers.get("Content-Type");
        return contentType != null ? contentType : super.getBodyContentType();
    }

    /**
     * The body parameters, form-encoded, or as one JSON object when the content type is JSON.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // With a JSON type but no body parameters this falls through to super.getBody, which in
        // Volley sends no body for an empty map rather than "{}".
        if (getBodyContentType().startsWith("application/json") && !bodyParams.isEmpty()) {
            try {
                // Values go out as JSON strings, since the map holds only strings: a=1 becomes
                // {"a":"1"}.
                return new JSONObject(bodyParams).toString().getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException e) {
                // Rethrown unchecked because getBody may declare only AuthFailureError.
                throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
            }
        }
        return super.getBody();
    }

    /**
     * Errors thrown while decoding are delivered as they are when they are VolleyErrors, and as
     * a ParseError around them otherwise.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(decodeBody(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Decodes the body with the response's charset and parses it with {@link #parseText}.
     */
    protected T decodeBody(NetworkResponse response) throws Exception {
        // A subclass that needs the raw bytes can override this method and never call parseText.
        return parseText(new String(response.data, getCharset(response).name()));
    }

    protected abstract T parseText(String text) throws Exception;

    /**
     * The charset named in the response's Content-Type, or UTF-8.
     */
    protected Charset getCharset(NetworkResponse response) {
        return ApiUtils.getCharset(response);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
