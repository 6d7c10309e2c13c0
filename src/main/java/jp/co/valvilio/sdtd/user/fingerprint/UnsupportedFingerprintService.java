package jp.co.valvilio.sdtd.user.fingerprint;

/**
 * This is a fallback implementation of {@link FingerprintService} used for pre-Android M devices.
 */
class UnsupportedFingerprintService implements FingerprintService {
    /**
     * Used below Android M, so fingerprint is never available here.
     */
    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final void authenticate(String userId, FingerprintListener callback) {
        // Reports through the callback rather than throwing, matching the real implementation's
        // error path.
        callback.onError(new UnsupportedOperationException());
    }

    @Override
    public final void cancel() { }
}
