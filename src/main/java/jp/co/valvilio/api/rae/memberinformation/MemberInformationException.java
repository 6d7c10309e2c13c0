/*
 * An API error carried as a VolleyError, holding the server's error code and message, plus the
 * request and network response that produced it when they are known. The two-argument constructor
 * leaves the request, response and cause null.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Exception thrown when there is an error from MemberInformation API
 */
public class MemberInformationException extends VolleyError {

    private final String errorCode;
    /**
     * Kept here and returned by getMessage, because the VolleyError(NetworkResponse) constructor
     * is given no message.
     */
    private final String message;
    private final Request<?> request;

    public MemberInformationException(String errorCode, String message) {
        this(errorCode, message, null, null, null);
    }

    public MemberInformationException(String errorCode, String message,
                                      Request<?> request, NetworkResponse response,
                                      Throwable cause) {
        super(response);
        this.errorCode = errorCode;
        this.message = message;
        this.request = request;
        // initCause is called only when a cause exists, so the short constructor leaves the cause
        // unset.
        if (cause != null) {
            initCause(cause);
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Request<?> getRequest() {
        return request;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Throwable.toString reads getMessage, so the result has the form "<class name>: <message>,
     * Code: <code>".
     */
    @Override
    public String toString() {
        return super.toString() +
                ", Code: " + errorCode;
    }
}
