/*
 * Keeps the two-press exit state in a single enum instance shared by all screens. requestExit
 * raises confirmPending and schedules expire on the main looper to lower it after the window.
 * Callers read confirmPending on the next back press to decide whether to leave, and reset clears
 * it early.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Press back twice to leave the app: the first press asks for confirmation, and a second press
 * within the confirmation window leaves.
 */
public enum AppExitHandler {
    INSTANCE;

    /**
     * Time in milliseconds during which a second back press leaves the app.
     */
    private static final long CONFIRM_WINDOW_MS = 2000;

    /**
     * True while a back press has asked for confirmation and the window is still open.
     */
    public boolean confirmPending;

    /**
     * Bound to the main looper, so expire runs on the UI thread whichever thread first touches the
     * instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            confirmPending = false;
        }
    };

    /**
     * Shows the confirmation message and opens the confirmation window.
     *
     * @param activity the screen the back press came from.
     */
    public void requestExit(Activity activity) {
        confirmPending = true;
        Toast.makeText(activity, R.string.app_exit_confirm, Toast.LENGTH_SHORT).show();
        // Removing the pending expire restarts the window on each request; requests at 0 ms and
        // 1500 ms keep it open until 3500 ms.
        handler.removeCallbacks(expire);
        handler.postDelayed(expire, CONFIRM_WINDOW_MS);
    }

    /**
     * Closes the confirmation window.
     */
    public void reset() {
        handler.removeCallbacks(expire);
        confirmPending = false;
    }
}
