/*
 * Base for the app's Volley requests that signs each one. getHeaders builds a canonical string
 * from the HTTP verb, a Base64 MD5 of the body, the content type, a timestamp in seconds and the
 * URL path, signs it with HMAC-SHA256 and adds the signature and timestamp as headers. Subclasses
 * supply the body and content type through getBody and getBodyContentType, which are read at
 * signing time, so the body must be complete before the request is sent. handleError reads the
 * header map saved by the latest getHeaders call.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.shibuya.customer.app.ShibuyaBuildStrategy;

/**
 * Computes signature, timestamp, and headers for all requests
 */
public abstract class RakubinBaseRequest<T> extends BaseRequest<T> {
    // Headers of the last signed request
    private Map<String, String> headers = new HashMap<String, String>();

    protected RakubinBaseRequest(Settings settings, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    private static String computeBodyMd5(byte[] data) {
        String digestValue = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] digest = md.digest();
            // Base64.DEFAULT ends its output with a newline; a 16-byte MD5 digest encodes to 24
            // characters plus that newline, so the hash takes one line of the canonical string.
            digestValue = Base64.encodeToString(digest, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            // ignore
        }
        return digestValue;
    }

    private static String computeHmacSignature(String stringToSign) {
        String hmacSignature = null;
        try {
            // The HMAC key depends only on whether the build is a release build; its bytes come
            // from the platform default charset.
            final String API_SECRET = ShibuyaBuildStrategy.isRelease() ? "API_SECRET_RELEASE_PLACEHOLDER" :
                "API_SECRET_DEFAULT_PLACEHOLDER";

            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec signingKey = new SecretKeySpec(API_SECRET.getBytes(), "HmacSHA256");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(stringToSign.getBytes());

            hmacSignature = Base64.encodeToString(rawHmac, Base64.NO_WRAP);

        } catch (Exception e) {
            // ignore
        }

        // Null if any step throws; the R-Authorization header then ends in the text null.
        return hmacSignature;
    }

    /**
     * getUrl: returns the request url with ' replaced by %27
     * @return the string that replaced url
     */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        // getHeaders reads this URL, so the signed path holds %27 in place of each apostrophe.
        url = url.replaceAll("'","%27");
        return url;
    }

    /**
     * Sign request and set the timestamp and authorization header values
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        headers = new HashMap<String, String>(super.getHeaders());
        // Seconds, not milliseconds: 12345678 ms gives 12345, which is both sent in the Timestamp
        // header and signed.
        long timestamp = System.currentTimeMillis() / 1000;
        String url = this.getUrl();
        byte[] body = this.getBody();
        String contentType = this.getBodyContentType();
        int httpMethod = this.getMethod();

        String httpVerb;
        switch(httpMethod){
            case Method.GET:
                httpVerb = "GET";
                break;
            case Method.DELETE:
                httpVerb = "DELETE";
                break;
            case Method.POST:
                httpVerb = "POST";
                break;
            case Method.PUT:
                httpVerb = "PUT";
                break;
            case Method.HEAD:
                httpVerb = "HEAD";
                break;
            case Method.OPTIONS:
                httpVerb = "OPTIONS";
                break;
            case Method.TRACE:
                httpVerb = "TRACE";
                break;
            case Method.PATCH:
                httpVerb = "PATCH";
                break;
            // Any method code not listed is signed as GET.
            default:
                httpVerb = "GET";
                break;
        }
        StringBuilder canonicalString = new StringBuilder();
        canonicalString.append(httpVerb+"\n");

        // For a POST with a JSON body the string reads POST, newline, hash and its newline,
        // application/json, newline, timestamp, newline, path; without a body an empty line stands
        // where the hash was.
        if (body != null && body.length > 0) {
            String bodyMD5Hash = computeBodyMd5(body);
            if (!TextUtils.isEmpty(bodyMD5Hash)) {
                canonicalString.append(bodyMD5Hash);
            }
        } else {
            canonicalString.append("\n");
        }
        if (!TextUtils.isEmpty(contentType)) {
            canonicalString.append(contentType);
        }
        Uri uri = Uri.parse(url);
        // Only the encoded path is signed: for a URL ending in /api/products?search=a it is
        // /api/products, so the query string is outside the signature.
        String canonicalUrl = uri.getEncodedPath();
        canonicalString.append("\n" + timestamp + "\n" + canonicalUrl);

        // Compute hash of string
        String hmacSignature = computeHmacSignature(canonicalString.toString());
        headers.put("R-Authorization", "ExampleAuth" + " " + "YOUR_APP_ID" + ":" + hmacSignature);
        headers.put("Timestamp", timestamp + "");
        // Set after signing so the Content-Type sent is the one that was signed.
        headers.put("Content-Type", getBodyContentType());

        return headers;
    }

    @Override
    public final void handleError(VolleyError error) {
        // an auth failure on a request without an access token header is reported as a re-authentication error
        if (error instanceof AuthFailureError){
            // The map is empty until getHeaders has run, so an auth failure before then is
            // rewritten.
            if(!headers.keySet().contains("X-ValidateAccessToken")) {
                // The replacement drops the original response and carries only status code 2006,
                // with no data or headers.
                error = new VolleyError(new NetworkResponse(2006, null, null, false));
            }
        }
        super.handleError(error);
    }

}
