/*
 * Performs the server single-sign-on login for an accepted fingerprint on the owner's background
 * executor, then posts the outcome to the main thread. Each posted task reports only if the signal
 * it was given is still the owner's current signal, so a cancelled or newer attempt never receives
 * this result. When it does report, it first releases the signal, so the owner is idle before the
 * listener runs.
 */
package jp.co.valvilio.sdtd.user.fingerprint;

import android.os.CancellationSignal;

import jp.co.valvilio.sdtd.user.UserLog;

class SsoLoginRunnable implements Runnable {
    final FingerprintServiceImpl owner;
    final String username;
    final CancellationSignal signal;
    final FingerprintService.FingerprintListener listener;

    SsoLoginRunnable(final FingerprintServiceImpl owner, final String username, final CancellationSignal signal, final FingerprintService.FingerprintListener listener) {
        this.owner = owner;
        this.username = username;
        this.signal = signal;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Blocks on the executor thread. Any Exception it throws is sent to the listener's
            // onError instead of onSuccess.
            owner.loginService.ssoLogin(username);
            owner.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // only report if this authentication has not been cancelled or replaced
                    if (signal == owner.cancellationSignal) {
                        try {
                            // Held while releasing and notifying. releaseSignal takes this same
                            // reentrant lock again, which succeeds because this thread already
                            // owns it.
                            owner.lock.lock();
                            UserLog.log("FingerPrintServiceImpl", "authentication success");
                            owner.releaseSignal();
                            listener.onSuccess();
                        } finally {
                            owner.lock.unlock();
                        }
                    }
                }
            });
        } catch (final Exception error) {
            // The caught exception is captured by the posted task and handed to the listener
            // unchanged.
            owner.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (signal == owner.cancellationSignal) {
                        try {
                            owner.lock.lock();
                            UserLog.logError("FingerPrintServiceImpl", "authentication failed", error);
                            owner.releaseSignal();
                            listener.onError(error);
                        } finally {
                            owner.lock.unlock();
                        }
                    }
                }
            });
        }
    }
}
