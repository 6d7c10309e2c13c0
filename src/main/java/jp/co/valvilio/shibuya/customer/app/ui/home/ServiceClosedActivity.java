/*
 * Tells the user the service is closed and shows an optional message taken from the "ping_message"
 * extra. The download button launches the app installed under a fixed package name if it is
 * present. Otherwise it opens a link in a new task. The link comes from the "ping_link" extra when
 * that extra is a valid URL, and from defaultUri in every other case. onStart clears the shared
 * ping manager's service, just as the maintenance screen does.
 */
package jp.co.valvilio.shibuya.customer.app.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingManager;

public class ServiceClosedActivity extends FragmentActivity {

    /**
     * Fallback returned by getUri when the intent carries no usable link.
     */
    private static final Uri defaultUri = Uri.parse("https://app.adjust.com/TRACKER_TOKEN");


    @BindView(R.id.ping_message)
    TextView mPingMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_closed);
        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("ping_message"))) {
            mPingMessage.setText(getIntent().getStringExtra("ping_message"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        RakubinPingManager.INSTANCE.pingService = null;
    }

    @OnClick(R.id.download_app)
    void onDownloadAppClicked() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that null selects the link branch.
        Intent i = getPackageManager().getLaunchIntentForPackage("jp.co.valvilio.delivery");
        if (i != null) {
            startActivity(i);
        } else {
            // app not installed: open the download link
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The view intent is started in a new task, so the browser or store opens outside this
            // app's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(getUri());
            startActivity(intent);
        }
    }

    private Uri getUri() {
        String adjustLink = getIntent().getStringExtra("ping_link");
        // The isEmpty check rejects a missing or empty extra before URL validation. An extra such
        // as "not a url" fails isValidUrl, so defaultUri is returned.
        if (!TextUtils.isEmpty(adjustLink) && URLUtil.isValidUrl(adjustLink)) {
            return Uri.parse(adjustLink);
        }
        return defaultUri;
    }

}
