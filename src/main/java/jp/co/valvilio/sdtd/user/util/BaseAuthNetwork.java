/*
 * Wraps a Volley Network and runs a subclass's requiresAuth check before handing each request to
 * the wrapped network. Requests tagged "user__ignoreAuthRequest" skip the check. For the rest, an
 * AuthException from the check becomes an AuthFailureError, so the request fails through Volley's
 * normal error path. When the check returned true and the delegate then fails with HTTP 401 or
 * 403, a text description of the request and response is assembled before the original error is
 * rethrown.
 */
package jp.co.valvilio.sdtd.user.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * Delegates {@link #performRequest(Request)} calls to an instance of {@link Network},
 * while checking if auth is required or not with the help of
 * {@link #requiresAuth(Request)} method.
 */
public abstract class BaseAuthNetwork implements Network {
    /**
     * The delegate that performs the actual HTTP exchange.
     */
    final Network network;

    public BaseAuthNetwork(Network network) {
        this.network = network;
    }

    /**
     * Runs before each request that is not tagged for skipping. Its return value only decides
     * whether 401/403 failures get described, and throwing AuthException aborts the request.
     */
    public abstract boolean requiresAuth(Request<?> request) throws VolleyError, AuthException;

    @Override
    public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
        boolean shouldLogAuthErrors = false;
        // The tag is compared with equals, so a null or any other tag still goes through
        // requiresAuth.
        if (!"user__ignoreAuthRequest".equals(request.getTag())) {
            try {
                shouldLogAuthErrors = requiresAuth(request);
            } catch (AuthException e) {
                throw new AuthFailureError(e.getMessage(), e);
            }
        }
        try {
            return network.performRequest(request);
        } catch (VolleyError error) {
            if (shouldLogAuthErrors) {
                boolean isAuthError = false;
                if (error.networkResponse != null) {
                    // Any other status, such as 500, or an error with no networkResponse leaves
                    // isAuthError false.
                    switch (error.networkResponse.statusCode) {
                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            isAuthError = true;
                    }
                }
                if (isAuthError) {
                    // describe the failed request and its response
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Request fails with Auth-Error");
                        sb.append("\n--- REQUEST ---");
                        sb.append("\nClass:  ").append(request.getClass().getName());
                        sb.append("\nUrl:    ").append(request.getUrl());
                        // getHeaders may throw AuthFailureError, which the catch below absorbs
                        // along with the encoding exception.
                        sb.append("\nHeader: ").append(request.getHeaders());
                        sb.append("\n--- ERROR ---");
                        sb.append("\nClass:  ").append(error.getClass().getName());
                        sb.append("\nMessage:").append(error.getMessage());
                        if (error.networkResponse != null) {
                            sb.append("\n--- RESPONSE ---");
                            sb.append("\nStatus: ").append(error.networkResponse.statusCode);
                            sb.append("\nHeader: ").append(error.networkResponse.headers);
                            sb.append("\nBody:   ");
                            // The body is decoded as UTF-8, and a null body becomes an empty
                            // string.
                            sb.append(error.networkResponse.data == null ? "" : new String(error.networkResponse.data, "UTF-8"));
                        }
                    } catch (UnsupportedEncodingException | AuthFailureError ignored) {
                    }
                }
            }
            // The original error is rethrown in every case, so building the description never
            // changes what the caller sees.
            throw error;
        }
    }
}
