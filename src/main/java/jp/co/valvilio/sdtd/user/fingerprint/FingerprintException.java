/*
 * An AuthException that also carries an integer error code, which the fingerprint service fills
 * from the platform's authentication error callback.
 */
package jp.co.valvilio.sdtd.user.fingerprint;

import jp.co.valvilio.sdtd.user.AuthException;

public class FingerprintException extends AuthException {
    private final int errorCode;

    public FingerprintException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
