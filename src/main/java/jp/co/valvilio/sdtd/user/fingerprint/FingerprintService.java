package jp.co.valvilio.sdtd.user.fingerprint;

/**
 * Provides a highly-simplified API wrapping the Android M fingerprint stack
 */
public interface FingerprintService {
    boolean isAvailable();
    /**
     * Reports every outcome, including unsupported devices, through the listener rather than by
     * throwing.
     */
    void authenticate(final String userId, final FingerprintListener callback);

    /**
     * Cancels any fingerprint operation in progress. Note that all operation state will be cleared
     * and no further callbacks will be emitted.
     */
    void cancel();

    /**
     * On success, onAccepted comes first when the sensor matches, then onSuccess once the server
     * login finishes.
     */
    interface FingerprintListener {
        /** Called when the sensor is read and the fingerprint is acceptable. */
        void onAccepted();

        /** Called when server-side authentication succeeds. */
        void onSuccess();

        /** Called when human feedback is returned. */
        void onMessage(String message);

        /** Called when a fatal error occurs. */
        void onError(Exception error);
    }
}
