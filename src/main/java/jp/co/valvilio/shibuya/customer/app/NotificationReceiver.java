/*
 * Handles push messages from the notifications library and shows each one as a pop-up activity,
 * unless it is an Appboy message or the user has notifications turned off. Every other message's
 * identifier goes into a list kept by this handler. On first launch, once two identifiers are
 * there, two matching ones clear the first-launch flag without a pop-up, and two different ones
 * show it. A pop-up appears only for a logged-in user, and ctx and notificationId carry state from
 * onReceive to showPopUp.
 */
package jp.co.valvilio.shibuya.customer.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.NotificationManagerCompat;

import com.appboy.push.AppboyNotificationUtils;
import com.microsoft.windowsazure.notifications.NotificationsHandler;

import java.util.ArrayList;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.ui.PushNotificationPopUpActivity;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

public class NotificationReceiver extends NotificationsHandler {

    /**
     * Holds identifiers in arrival order; only entries 0 and 1 are ever compared, and the list is
     * cleared only in the first-launch branch.
     */
    private ArrayList<String> pendingIdentifiers = new ArrayList<>();
    private Context ctx;
    /**
     * Starts at 0 and is increased after each pop-up, so pop-ups from this handler instance get
     * distinct ids.
     */
    private int notificationId = 0;

    @Override
    public void onReceive(Context context, Bundle bundle) {

        // The bundle is wrapped in an Intent because the Appboy check takes an Intent; Appboy
        // pushes skip all handling here.
        if (!AppboyNotificationUtils.isAppboyPushMessage(new Intent().putExtras(bundle))) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean notificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

            // The message is dropped before its identifier is recorded, so it does not count in
            // the first-launch comparison.
            if (!notificationsEnabled) {
                return;
            }
            ctx = context;
            String message = bundle.getString("message");
            String cartId = bundle.getString("cartId");
            String identifier = bundle.getString("identifier");
            String landingId = bundle.getString("landing");

            // A null identifier is added too; the comparison below handles it like any other
            // entry.
            pendingIdentifiers.add(identifier);

            // Example on first launch: message A gives [A], size 1, so a pop-up shows if logged
            // in. A second A gives [A, A], equal, so the flag is cleared with no pop-up. A second
            // B instead gives [A, B], so the list is cleared and B pops up.
            if (PreferenceUtils.getAppLaunchedFirstTimeNotification(ctx) && pendingIdentifiers.size() > 1) {
                if (TextUtils.equals(pendingIdentifiers.get(0), pendingIdentifiers.get(1))) {
                    PreferenceUtils.setAppLaunchedFirstTimeNotification(ctx, false);
                    pendingIdentifiers.clear();
                } else {
                    pendingIdentifiers.clear();
                    if (LoginManager.instance.getLoginService().isLoggedIn()) {
                        showPopUp(message, cartId, landingId);
                    }
                }
            } else {
                if (LoginManager.instance.getLoginService().isLoggedIn()) {
                    showPopUp(message, cartId, landingId);
                }
            }
        }
    }

    private void showPopUp(String message, String cartId, String landingId) {
        Intent intent = new Intent(ctx, PushNotificationPopUpActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context. With MULTIPLE_TASK
        // each pop-up can open as its own task, and EXCLUDE_FROM_RECENTS keeps them out of the
        // recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("cart_id", cartId);
        intent.putExtra("message", message);
        intent.putExtra("landing_id", landingId);
        intent.putExtra("notification_id", notificationId);
        ctx.startActivity(intent);
        // Increased only after startActivity, so the first pop-up carries id 0.
        notificationId++;
    }
}
