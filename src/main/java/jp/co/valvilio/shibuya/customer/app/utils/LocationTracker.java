/*
 * Shares one tracker that gets the device's last known location from the Play services fused
 * provider and reports when it is ready. Callers get the instance, run setup to build the client
 * and check Play services, then connect. The connected callback refreshes the stored location
 * before it notifies the listener. On a failed connection the tracker starts the platform's
 * resolution flow on the activity or marks location unavailable. setup must run before connect or
 * disconnect, which use the client it builds.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static LocationTracker instance;
    private Activity activity;
    private GoogleApiClient apiClient;
    private Context context;
    private Location lastLocation;
    public boolean locationAvailable;
    private LocationTrackerListener listener;

    public interface LocationTrackerListener {
        void onLocationReady();
    }

    /**
     * Each call overwrites context, activity and listener on the one shared instance, so callbacks
     * from a client built earlier go to the latest caller.
     */
    public static LocationTracker getInstance(Context context, Activity activity, LocationTrackerListener listener) {
        if (instance == null) {
            instance = new LocationTracker();
        }
        instance.context = context;
        instance.activity = activity;
        instance.listener = listener;
        return instance;
    }

    public final void setup() {
        this.apiClient = new GoogleApiClient.Builder(this.context).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // Clearing the stored fix means a fresh setup reports no location until a later refresh
        // finds one.
        setLastLocation(null);
        setLocationAvailable(false);
        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.activity);
        // SUCCESS means services are usable. Any other code shows the platform error dialog, when
        // one is provided.
        if (playServicesStatus != ConnectionResult.SUCCESS) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(playServicesStatus, this.activity, 9000);
            if (errorDialog != null) {
                ErrorDialogFragment errorFragment = new ErrorDialogFragment();
                errorFragment.setDialog(errorDialog);
                errorFragment.show(this.activity.getFragmentManager(), "Location Updates");
            }
        }
    }

    public final void connect() {
        this.apiClient.connect();
    }

    public final void disconnect() {
        this.apiClient.disconnect();
    }

    @Override // com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
    public void onConnected(Bundle connectionHint) {
        // Refreshing first lets the listener read getLastLocation and locationAvailable already
        // updated.
        refreshLocation();
        this.listener.onLocationReady();
    }

    @Override // com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
    public void onConnectionSuspended(int cause) {
        // After this disconnect, connect must be called again to get new fixes.
        this.apiClient.disconnect();
    }

    @Override // com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    public void onConnectionFailed(ConnectionResult result) {
        // When the error carries a resolution, the activity is asked to run it and availability is
        // left as it was; without one, or when starting it fails, location is marked unavailable.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this.activity, 9000);
                return;
            } catch (IntentSender.SendIntentException e) {
            }
        }
        setLocationAvailable(false);
    }

    public Location getLastLocation() {
        return this.lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setLocationAvailable(boolean b) {
        this.locationAvailable = b;
    }

    public final void refreshLocation() {
        if (this.apiClient != null && this.apiClient.isConnected()) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
            if (location != null) {
                setLocationAvailable(true);
                setLastLocation(location);
            }
        }
        // Availability follows the stored fix, so a null from the provider or a disconnected
        // client keeps the previous location, which still counts as available.
        setLocationAvailable(this.lastLocation != null);
    }

    public static class ErrorDialogFragment extends DialogFragment {
        private Dialog dialog = null;

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override // android.app.DialogFragment
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Returns the dialog given to setDialog before showing, or null if none was given.
            return this.dialog;
        }
    }
}
