/*
 * Runs one fingerprint sign-in at a time on API 23 and later. The platform fingerprint manager
 * reads a finger, and once the finger is accepted a server single-sign-on login for the user is
 * handed to a background executor. Its outcome comes back on the main thread. The
 * cancellationSignal field, guarded by a reentrant lock, stands for the current attempt: non-null
 * means an attempt is running, and releaseSignal ends it. Callbacks compare their own signal with
 * the field, so results of a cancelled or replaced attempt are dropped.
 */
package jp.co.valvilio.sdtd.user.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;

import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.UserLog;

@TargetApi(Build.VERSION_CODES.M)
class FingerprintServiceImpl implements FingerprintService {
    private final Context context;
    final LoginService loginService;
    private  final FingerprintManager fingerprintManager;
    private final Executor executor;
    /**
     * SsoLoginRunnable posts its result through this handler, so the server-step onSuccess and
     * onError run on the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null when idle. It is package-visible so SsoLoginRunnable can compare and release it.
     */
    CancellationSignal cancellationSignal = null;
    /**
     * Reentrant because SsoLoginRunnable holds it while calling releaseSignal, which locks it
     * again.
     */
    final ReentrantLock lock = new ReentrantLock();

    private FingerprintServiceImpl(final Context context,
                                   final LoginService loginService,
                                   final FingerprintManager fingerprintManager,
                                   final ExecutorService executor) {
        this.context = context;
        this.loginService = loginService;
        this.fingerprintManager = fingerprintManager;
        this.executor = executor;
    }

    /**
     * A single-thread executor runs server logins from successive attempts one after another.
     */
    public FingerprintServiceImpl(final Context context,
                                  final LoginService loginService) {
        this(context,
                loginService,
                context.getSystemService(FingerprintManager.class),
                Executors.newSingleThreadExecutor());
    }

    @Override
    public final boolean isAvailable() {
        // The && chain short-circuits, so the version and permission checks come before any
        // fingerprint manager call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED &&
                fingerprintManager.isHardwareDetected() &&
                fingerprintManager.hasEnrolledFingerprints();
    }


    @Override
    public final void authenticate(final String username, final FingerprintListener listener) {
        try {
            lock.lock();

            if (!isAvailable()) {
                listener.onError(new IllegalStateException("Fingerprint is not supported"));
                return;
            }

            // An unreleased earlier attempt makes a second call fail rather than replace it.
            if (cancellationSignal != null) {
                listener.onError(new IllegalStateException("Fingerprint authentication already in progress"));
                return;
            }

            // This log block stays open until releaseSignal closes it, so every ending of an
            // attempt goes through releaseSignal.
            UserLog.beginBlock();
            UserLog.log("FingerPrintServiceImpl", ".startAuthentication() for '%s'", username);
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject((Cipher) null);
            cancellationSignal = new CancellationSignal();
            // Captured so the error callback can tell whether the field still refers to this
            // attempt.
            final CancellationSignal attemptSignal = cancellationSignal;

            FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationHelp(final int code, final CharSequence message) {
                    UserLog.log("FingerPrintServiceImpl","fingerprint feedback: code=%d, message=%s", code, message);
                    listener.onMessage(message.toString());
                }

                @Override
                public void onAuthenticationError(final int code, final CharSequence message) {
                    // Cancellation errors are ignored once the attempt has already been released.
                    if (code != FingerprintManager.FINGERPRINT_ERROR_CANCELED || cancellationSignal == attemptSignal) {
                        UserLog.logImportant("FingerPrintServiceImpl", "fingerprint error: code=%d, message=%s", code, message);
                        // Released before notifying, so the listener can start a new attempt from
                        // onError.
                        releaseSignal();
                        listener.onError(new FingerprintException(code, message.toString()));
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    UserLog.logImportant("FingerPrintServiceImpl", "fingerprint rejected");
                    // The signal is not released here, so the attempt stays active after a
                    // rejected finger.
                    listener.onMessage(context.getString(R.string.user__fingerprint_not_recognized));
                }

                @Override
                public void onAuthenticationSucceeded(
                        final FingerprintManager.AuthenticationResult result) {
                    UserLog.log("FingerPrintServiceImpl", "fingerprint recognized");
                    listener.onAccepted();

                    // The field's value at success time, which the runnable later compares against
                    // to decide whether to report.
                    final CancellationSignal signal = cancellationSignal;
                    UserLog.log("FingerPrintServiceImpl", "authenticate on server");
                    executor.execute(new SsoLoginRunnable(FingerprintServiceImpl.this, username, signal, listener));
                }
            };
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, callback, null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void cancel() {
        // Releasing cancels the platform read. The cancel error that follows is then suppressed,
        // because the field is null and no longer equals that attempt's signal.
        if (cancellationSignal != null) {
            UserLog.log("FingerPrintServiceImpl", "authentication aborted");
            releaseSignal();
        }
    }

    /**
     * Closes the log block, cancels the platform read and clears the field so a new authenticate
     * call can start. A second call does nothing because of the null check.
     */
    final void releaseSignal() {
        try {
            lock.lock();
            if (cancellationSignal != null) {
                UserLog.endBlock();
                cancellationSignal.cancel();
                cancellationSignal = null;
            }
        } finally {
            lock.unlock();
        }
    }
}
