/*
 * Carries the Ichiba error code beside the message. Being a VolleyError, it reaches the error
 * listener unchanged when a request's parser throws it.
 */
package jp.co.valvilio.api.ichiba.util;

import com.android.volley.VolleyError;

/**
 * Error reported by an Ichiba API response, with the code the response gave.
 */
public class IchibaException extends VolleyError {

    private final String errorCode;

    public IchibaException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
