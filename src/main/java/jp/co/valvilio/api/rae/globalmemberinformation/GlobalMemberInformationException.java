/*
 * Carries a service error code and message, and optionally the failing request, HTTP response and
 * underlying cause, as a Volley error.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class GlobalMemberInformationException extends VolleyError {

    private final String errorCode;
    private final String message;
    private final Request<?> request;

    public GlobalMemberInformationException(String errorCode, String message) {
        this(errorCode, message, null, null, null);
    }

    public GlobalMemberInformationException(String errorCode, String message, Request<?> request, NetworkResponse networkResponse, Throwable th) {
        super(networkResponse);
        this.errorCode = errorCode;
        this.message = message;
        this.request = request;
        if (th != null) {
            initCause(th);
        }
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public Request<?> getRequest() {
        return this.request;
    }

    /**
     * Returns the stored message, since the superclass is built only from the network response.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * Throwable.toString reads getMessage, so code "E1" with message "bad" gives the class name
     * followed by ": bad, Code: E1".
     */
    @Override
    public String toString() {
        return super.toString() + ", Code: " + this.errorCode;
    }
}
