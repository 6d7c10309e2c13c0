/*
 * Blocks the app behind one update button: onCreate wires the button to this activity, onStart
 * clears the ping manager's service, and onClick sends the user to the app's store listing.
 * Nothing here finishes the activity or leads to another screen, so updating is the user's only
 * way forward.
 */
package jp.co.valvilio.shibuya.customer.app.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingManager;

/**
 * Blocking screen shown when the ping server says this version is too old: its only way on is
 * the app's store page.
 */
public class ApplicationTooOldActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_too_old);
        findViewById(R.id.update_app).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the ping service on start means no ping runs while this screen is showing.
        RakubinPingManager.INSTANCE.pingService = null;
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is
     * installed.
     */
    @Override
    public void onClick(View v) {
        // Only an installed store app handles the market: scheme. When there is none,
        // startActivity throws ActivityNotFoundException and the catch falls back to the https
        // page, which a browser can open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
