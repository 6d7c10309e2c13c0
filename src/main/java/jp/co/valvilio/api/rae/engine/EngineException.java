/*
 * Volley error that carries an engine error code and message, and optionally the request and
 * network response it came from.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Exception that contains Engine API error details.
 */
public class EngineException extends VolleyError {

    private final String errorCode;
    private final String message;
    private final Request<?> request;


    public EngineException(String errorCode, String message) {
        // Short form used by checkError. Request, response and cause stay null until a request
        // rewraps the exception.
        this(errorCode, message, null, null, null);
    }


    public EngineException(String errorCode, String message, Request<?> request, NetworkResponse networkResponse, Throwable cause) {
        super(networkResponse);

        this.errorCode = errorCode;
        this.message = message;
        this.request = request;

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


    /**
     * Returns the engine message, since no detail message is passed to the superclass. Because of
     * this, toString shows this message followed by the code.
     */
    @Override
    public String getMessage() {
        return message;
    }


    @Override
    public String toString() {
        return super.toString() + ", Code: " + errorCode;
    }
}
