/*
 * Static HTTP helpers: one appends URL-encoded query parameters to a URL, and the other reads the
 * charset named in a Volley response's Content-Type header, falling back to UTF-8.
 */
package jp.co.valvilio.api.utils;

import com.android.volley.NetworkResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

public class ApiUtils {

    private static final String TAG = ApiUtils.class.getSimpleName();

    /**
     * A private default constructor, intended for static usage only.
     */
    private ApiUtils() {}

    /**
     * The URL with the parameters appended as a URL-encoded query; parameters whose value is
     * null are left out.
     */
    public static String appendQuery(String url, Map<String, String> params, String encoding) {
        StringBuilder sb = new StringBuilder(url);
        // For example, "/p" with q="a b" gives "/p?q=a+b", while "/p?x=1" gives "/p?x=1&q=a+b".
        char separator = url.contains("?") ? '&' : '?';
        try {
            // Pairs are appended in the map's iteration order.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                sb.append(separator)
                        .append(URLEncoder.encode(param.getKey(), encoding))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), encoding));
                // A skipped null value never consumes the "?", so the first pair actually written
                // always gets it.
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // The checked error is rethrown unchecked; it only arises once a non-null value is
            // being encoded.
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
        return sb.toString();
    }

    public static Charset getCharset(NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Starts at 1 because segment 0 is the media type; for example, text/html;
            // charset="Shift_JIS" yields Shift_JIS once the quotes are stripped.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    // The key match is case-sensitive and spaces around "=" are not trimmed, so
                    // "Charset=x" and "charset = x" are passed over.
                    if (pair[0].equals("charset")) {
                        // An invalid or unsupported name is not returned; the loop goes on to
                        // later segments and may end at the UTF-8 default.
                        try {
                            String charsetName = pair[1].replaceAll("\"", "");
                            return Charset.forName(charsetName);
                        } catch (IllegalCharsetNameException e) {
                            new StringBuilder("Provided charset ").append(pair[1]).append(" is invalid.");
                        } catch (UnsupportedCharsetException e) {
                            new StringBuilder("Provided charset ").append(pair[1]).append(" is not supported.");
                        }
                    }
                }
            }
        }
        // Reached when the header is absent or names no usable charset.
        return Charset.forName("UTF-8");
    }
}
