/*
 * Turns failed network requests into user-facing screens for one activity. handleError first hides
 * progress and cancels the activity's pending requests, then stops if the activity is finishing.
 * Otherwise a missing connection leads to a no-internet dialog. Any other error is logged and
 * dispatched on its HTTP status code to a service-error fragment, a dialog or the login screen.
 * The start and end times kept by handleErrorWithValues feed the queue-full and closed-for-today
 * messages. The no-internet, page-not-found and generic dialogs are created once, reused, and
 * shown only while their flag reports they are not already shown.
 */
package jp.co.valvilio.shibuya.customer.app.common.error;

import android.os.Bundle;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.common.dialog.SimpleDialog;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.NoInternetDialog;
import jp.co.valvilio.shibuya.customer.app.ui.address.OutOfDeliveryAreaDialog;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.CrashLyticsLogsManager;

public class ErrorHandler {

    /**
     * The activity supplies progress control, the pending request list, fragment display and the
     * fragment manager for every screen shown here.
     */
    private BaseActivity activity;

    private NoInternetDialog noInternetDialog;
    private SimpleDialog pageNotFoundDialog;
    private SimpleDialog genericErrorDialog;
    /**
     * Start and end times kept from the last handleErrorWithValues call and reused by later plain
     * handleError calls.
     */
    private String startTime;
    private String endTime;

    public ErrorHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps a bare status code in a VolleyError with no body or headers, so a caller can feed a
     * code such as 2001 through handleError's status switch.
     */
    public static VolleyError createNetworkError(int statusCode) {
        NetworkResponse response = new NetworkResponse(statusCode, null, null, false);
        return new VolleyError(response);
    }

    /**
     * Use this when the error may map to 2001 or 2005, since the messages for those codes format
     * these times.
     */
    public final void handleErrorWithValues(VolleyError error, String startTime, String endTime) {

        this.startTime = startTime;
        this.endTime = endTime;

        handleError(error);
    }

    public final void handleError(VolleyError error){


        activity.hideProgress();
        // Progress is hidden and requests are cancelled even when the activity is finishing; only
        // the screens below are skipped.
        activity.cancelPendingRequests();

        if(activity.isFinishing()) {
            return;
        }

        // this callback also handles responses with an HTTP error status
        if(error instanceof NoConnectionError) {
            // no network connection
            showNoInternetDialog();
        } else {
            CrashLyticsLogsManager crashLyticsLogsManager = CrashLyticsLogsManager.getInstance();
            // Every error other than NoConnectionError is logged together with the activity's
            // pending requests before any screen is chosen.
            crashLyticsLogsManager.logRequestError(error, activity.pendingRequests);

            // A null error, or one with no network response, falls through to the generic dialog.
            if(error !=  null && error.networkResponse != null) {

                // Example: createNetworkError(2004) lands on the out-of-delivery-area dialog,
                // while any code not listed, such as 500, shows the generic dialog.
                switch (error.networkResponse.statusCode) {
                    case 0:
                    case 503:
                    case 2000: {
                        showServiceDown();
                        break;
                    }
                    case 401: {
                        activity.startLogin(null, "", "", true);
                        break;
                    }
                    case 404: {
                        showPageNotFoundDialog();
                        break;
                    }
                    case 2001: {
                        showQueueFullDialog();
                        break;
                    }
                    case 2002: {
                        showInvalidCartDialog();
                        break;
                    }
                    case 2003: {
                        showLocationError();
                        break;
                    }
                    case 2004: {
                        showOutOfDeliveryAreaDialog();
                        break;
                    }
                    case 2005: {
                        showRakbinClosedForToday(startTime, endTime);
                        break;
                    }
                    default:
                        showGenericErrorDialog();
                }
            } else {
                showGenericErrorDialog();
            }
        }
    }

    public final void showNoInternetDialog() {

        if(noInternetDialog == null) {
            noInternetDialog = NoInternetDialog.newInstance();
        }

        // The instance is created once and reused, and show is skipped while its showing flag is
        // set.
        if(!noInternetDialog.showing) {
            noInternetDialog.show(activity.getSupportFragmentManager(),
                    "dialog.no.internet");
        }
    }

    private void showQueueFullDialog() {
        String[] timespan = new String[2];
        Bundle args = new Bundle();

        // Uses the times kept by the last handleErrorWithValues call; if no such call was made,
        // both are still null. Only the hour and minute parts go into the full_queue_2 format.
        timespan[0] = CommonUtils.extractHourMinute(startTime);
        timespan[1] = CommonUtils.extractHourMinute(endTime);

        String queueFullLine2 = String.format(
                activity.getString(R.string.full_queue_2),
                timespan[0], timespan[1]);

        args.putString("arg.line1", activity.getString(R.string.full_queue_1));
        args.putString("arg.line2", queueFullLine2);
        args.putString("arg.button", activity.getString(R.string.go_to_shopping));

        ServiceErrorFragment fragment = ServiceErrorFragment.newInstance(args);
        activity.showFragment(fragment);
    }

    private void showInvalidCartDialog() {
        Bundle args = new Bundle();

        args.putString("arg.line1", activity.getString(R.string.invalid_cart1));
        args.putString("arg.line2", activity.getString(R.string.invalid_cart2));
        args.putString("arg.button", activity.getString(R.string.go_to_cart));

        ServiceErrorFragment fragment = ServiceErrorFragment.newInstance(args);
        activity.showFragment(fragment);
    }

    private void showServiceDown() {
        Bundle args = new Bundle();

        args.putString("arg.line1", activity.getString(R.string.service_down1));
        args.putString("arg.line2", activity.getString(R.string.service_down2));
        args.putString("arg.button", activity.getString(R.string.refresh_button));

        // Unlike the other error fragments, this one also receives the pending requests.
        ServiceErrorFragment fragment = ServiceErrorFragment.newInstanceWithRequests(args
                , activity.pendingRequests);

        activity.showFragment(fragment);
    }

    private void showPageNotFoundDialog() {
        if(pageNotFoundDialog == null) {
            pageNotFoundDialog = SimpleDialog.newInstance(R.string.page_not_found_error_title,
                    R.string.page_not_found_error_description,
                    R.string.page_not_found_error_btn);

        }

        // SimpleDialog.onDismiss clears shown, so the cached dialog can appear again after the
        // user closes it.
        if(!pageNotFoundDialog.shown) {
            pageNotFoundDialog.show(activity.getSupportFragmentManager(), "dialog.pageNotFoundError");
        }

    }

    private void showLocationError() {
        Bundle args = new Bundle();

        args.putString("arg.line1", activity.getString(R.string.location_error_title));
        args.putString("arg.line2", activity.getString(R.string.location_error));
        // The only screen here with a third line, the settings hint.
        args.putString("arg.line3", activity.getString(R.string.settings_location_hint));
        args.putString("arg.button", activity.getString(R.string.go_to_settings));

        ServiceErrorFragment fragment = ServiceErrorFragment.newInstance(args);
        activity.showFragment(fragment);
    }

    private void showOutOfDeliveryAreaDialog() {
        // Unlike the cached dialogs, a new instance is shown on each call.
        OutOfDeliveryAreaDialog dialog = OutOfDeliveryAreaDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "dialog.address.error");
    }

    /**
     * Receives the stored times unchanged, unlike showQueueFullDialog, which cuts them to hour and
     * minute first.
     */
    private void showRakbinClosedForToday(String startTime, String endTime) {
        Bundle args = new Bundle();

        args.putString("arg.line1", activity.getString(R.string.closed_for_today1));

        String rakubinServiceOutOfHours = activity.getString(R.string.rakubin_service_out_of_hours);

        if( activity != null) {
            rakubinServiceOutOfHours = String.format(activity.getString(R.string.rakubin_service_out_of_hours), startTime, endTime);
        }

        args.putString("arg.line2", rakubinServiceOutOfHours);
        args.putString("arg.button", activity.getString(R.string.try_again));

        ServiceErrorFragment fragment = ServiceErrorFragment.newInstance(args);
        activity.showFragment(fragment);
    }

    private void showGenericErrorDialog() {

        if (genericErrorDialog == null) {
            genericErrorDialog = SimpleDialog.newInstance(R.string.generic_error_title,
                    R.string.generic_error_description,
                    R.string.genric_error_btn);
        }

        if(!genericErrorDialog.shown) {
            genericErrorDialog.show(activity.getSupportFragmentManager(), "dialog.genericError");
        }
    }
}
