/*
 * Shows a popup for an incoming push message, which can appear over the lock screen, and works out
 * which screen the message should open. onCreate reads the message, cart id, landing id and
 * notification id from the launching intent and builds launchIntent from them. The Open button
 * starts launchIntent at once. Close and Back instead post it as a system notification, and
 * tapping that notification starts the same intent later. Both paths first compare against the
 * activity that App reports as foreground, which onStart sets to this popup.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.ReportFeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaHomeActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;

public class PushNotificationPopUpActivity extends Activity
{

    /**
     * Stays null when no cart id was sent and the landing id matches none of the known values; in
     * that case Open and Close both just finish.
     */
    private Intent launchIntent;
    private String message = "";
    private String cartId = "";
    private String landingId = "";
    /**
     * Serves as both the PendingIntent request code and the notification id, so a later push with
     * the same id replaces the earlier notification and its intent extras.
     */
    private int notificationId = 0;
    private Context context = this;
    private Class targetClass = null;
    /**
     * Set only for landing ids that start with the web prefix.
     */
    private String webUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Must run before setContentView; Android rejects window feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Lets the popup show over the keyguard and wake the screen when it arrives.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.push_notification_popup);

        message = getIntent().getStringExtra("message");
        cartId = getIntent().getStringExtra("cart_id");
        landingId = getIntent().getStringExtra("landing_id");
        notificationId = getIntent().getIntExtra("notification_id", 0);
        if (landingId != null && landingId.startsWith("rb://web/"))
        {
            String url = landingId.replace("rb://web/", "");
            landingId = "rb://web/";
            try
            {
                // URLDecoder also turns '+' into a space.
                webUrl = URLDecoder.decode(url, "utf-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is a charset every Java platform must support, so this fallback is reached
                // only if the encoding name is rejected.
                webUrl = "https://delivery.shop.example/";
            }
        }

        ((TextView)findViewById(R.id.push_notification_desc)).setText(message);
        ((Button)findViewById(R.id.push_notification_open)).setOnClickListener(openListener);
        ((Button)findViewById(R.id.push_notification_close)).setOnClickListener(closeListener);

        // Touches outside the popup don't dismiss it, so the user has to go through Open or Close
        // (or Back).
        setFinishOnTouchOutside(false);



        // A cart id takes precedence, and the landing id is then ignored entirely.
        if(cartId == null)
        {
            // A null landing id is switched as "" because switching on a null String throws
            // NullPointerException; any value with no case leaves targetClass null.
            switch (landingId == null ? "" : landingId)
            {
                case "rb://default":
                    targetClass = SplashScreenActivity.class;
                    break;
                case "rb://map":
                    targetClass = ShibuyaHomeActivity.class;
                    break;
                case "rb://notice":
                    targetClass = NoticeCampaignActivity.class;
                    break;
                case "rb://orderhistory":
                    targetClass = MyOrdersActivity.class;
                    break;
                case "rb://feedback":
                    targetClass = ReportFeedbackActivity.class;
                    break;
                case "rb://shopping":
                    targetClass = MerchantsActivity.class;
                    break;
                case "rb://cart":
                    targetClass = AddToCartActivity.class;
                    break;
                case "rb://campaign":
                    targetClass = NoticeCampaignActivity.class;
                    break;
                case "rb://web/":
                    targetClass = WebViewActivity.class;
                    break;
            }
        } else
        {
            // Both branches carry the cart id as "cartID". The order details screen opens directly
            // only when BaseActivity.activeCount is positive, otherwise the splash screen receives
            // it.
            if(BaseActivity.activeCount > 0)
            {
                launchIntent = new Intent(context, ActiveOrderDetailsActivity.class);
                launchIntent.putExtra("cartID", cartId);
            }
            else
            {
                launchIntent = new Intent(context, SplashScreenActivity.class);
                launchIntent.putExtra("cartID", cartId);
            }
        }

        // Only the landing-id path sets targetClass, so cart-id intents never get the extras added
        // below.
        if(targetClass != null)
        {
            launchIntent = new Intent(context, targetClass);
            if(targetClass == WebViewActivity.class)
            {
                launchIntent.putExtra("web_url", webUrl);
                launchIntent.putExtra("web_title", context.getString(R.string.custom_url_screen_title));
            }
            if(landingId != null)
            {
                if(landingId.equals("rb://campaign"))
                {
                    launchIntent.putExtra("CAMPAIGN_OR_NOTICE", "campaign");
                    // setFlags replaces any earlier flags. Campaign and notice map to the same
                    // activity and differ only in this extra. SINGLE_TOP lets an existing instance
                    // on top receive the intent instead of a new one being stacked.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                else if(landingId.equals("rb://notice"))
                {
                    launchIntent.putExtra("CAMPAIGN_OR_NOTICE", "notice");
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
            // true is what the notification path delivers; openListener overwrites it with false
            // before starting the intent directly.
            launchIntent.putExtra("isAppExitable", true);
            launchIntent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
        }
    }

    /**
     * Close doesn't discard the message; it turns it into a notification.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postNotification();
        }
    };

    private View.OnClickListener openListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Skips starting when the recorded foreground activity already has the target class or
            // there is no intent. The popup finishes either way, and the zero transition
            // suppresses the close animation.
            if(App.getInstance().getForeGroundActivityCtx().getClass()!=targetClass && launchIntent!= null)
            {
                launchIntent.putExtra("isAppExitable", false);
                startActivity(launchIntent);
            }
            finish();
            overridePendingTransition(0, 0);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Records the popup as foreground, so the class checks in openListener and
        // postNotification read this popup unless App is updated elsewhere.
        App.getInstance().setForeGroundActivityCtx(this);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; Back behaves exactly like Close.
        postNotification();
    }

    private void postNotification()
    {
        if(App.getInstance().getForeGroundActivityCtx().getClass()!=targetClass && launchIntent!= null)
        {
            overridePendingTransition(0, 0);

            // FLAG_UPDATE_CURRENT replaces the extras of any pending intent already registered
            // with the same request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id must match the channel created below on Android O and later, or the
            // notification has no channel there.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");

            // Auto-cancel removes the notification once tapped; the big text style shows the full
            // message when expanded, and the title comes from a string resource.
            Notification notification = builder.setSmallIcon(getNotificationIcon()).setContentTitle(
                    context.getResources().getString(R.string.notification_test)).setStyle(
                    new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message).setAutoCancel(true).setContentIntent(pendingIntent).build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel =
                            new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT);

                    // Creating a channel that already exists with the same values does nothing, so
                    // repeating this on every post is harmless.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationManager.notify(notificationId, notification);
            }
        }
        // Finishes whether or not a notification was posted.
        finish();
    }

    private int getNotificationIcon()
    {
        // Lollipop and later get icon_push_notification; older versions get the app icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon_push_notification: R.drawable.a_app_icon;
    }
}
