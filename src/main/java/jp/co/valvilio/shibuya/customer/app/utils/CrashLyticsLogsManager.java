/*
 * Builds one text about a failed network request, followed by the URLs of the requests pending at
 * that time, and hands it to Crashlytics.log as a warning. The single instance is created lazily
 * under the class lock and holds no state.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

/**
 * Writes failed requests to the Crashlytics log, so a later crash report shows them.
 */
public final class CrashLyticsLogsManager {

    private static final String TAG = "RequestError";
    private static CrashLyticsLogsManager instance;

    private CrashLyticsLogsManager() {
    }

    public static synchronized CrashLyticsLogsManager getInstance() {
        if (instance == null) {
            instance = new CrashLyticsLogsManager();
        }
        return instance;
    }

    /**
     * Logs the error's status, or its class when there was no response, with the URL of each
     * request that was pending when it happened.
     *
     * @param error    the failure; may be null.
     * @param requests the requests pending on the screen; may be null.
     */
    public void logRequestError(VolleyError error, ArrayList<Request> requests) {
        StringBuilder message = new StringBuilder("Request failed: ");
        if (error == null) {
            message.append("unknown error");
        } else if (error.networkResponse != null) {
            message.append("status ").append(error.networkResponse.statusCode);
        } else {
            message.append(error.getClass().getSimpleName());
        }
        if (requests != null) {
            for (Request request : requests) {
                // Each URL goes on its own line, indented by two spaces under the "Request failed:
                // status 500" head.
                message.append("\n  ").append(request.getUrl());
            }
        }
        // Logged at WARN under the RequestError tag.
        Crashlytics.log(Log.WARN, TAG, message.toString());
    }
}
