/*
 * Keeps one process-wide holder for the SDK discover manager, created lazily by getInstance under
 * the class lock. initialize reads the account and app id from integer resources and stores
 * whatever DiscoverManager.initialize returns, overwriting any manager stored by an earlier call.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.discovery;

import android.content.Context;

import jp.co.valvilio.sdtd.discover.DiscoverManager;
import jp.co.valvilio.shibuya.customer.app.R;

/**
 * Sets up the SDK's discover analytics for the app, once per process.
 */
public class DiscoveryController {

    private static DiscoveryController instance;

    private DiscoverManager discoverManager;

    private DiscoveryController() {
    }

    public static synchronized DiscoveryController getInstance() {
        if (instance == null) {
            instance = new DiscoveryController();
        }
        return instance;
    }

    /**
     * Creates the discover manager with the app's analytics account and app id.
     *
     * @param context any context of the app.
     */
    public static void initialize(Context context) {
        getInstance().discoverManager = DiscoverManager.initialize(context,
                context.getResources().getInteger(R.integer.discovery_account),
                context.getResources().getInteger(R.integer.discovery_app_id));
    }
}
