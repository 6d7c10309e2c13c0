/*
 * Holds the receiving activity so that deep-link handling can leave for the merchants screen
 * through AppController; context must be set before openMerchantsScreen is called.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.deeplink;

import android.content.Context;

import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;

/**
 * Opens the screens of one deep link from the screen that received it.
 */
public class DeepLinkingController {

    /**
     * The activity that received the deep link.
     */
    public Context context;

    /**
     * Opens the merchants screen as the root of a new task and finishes the receiving activity.
     */
    public void openMerchantsScreen() {
        AppController.openMerchantsScreen(context);
    }
}
