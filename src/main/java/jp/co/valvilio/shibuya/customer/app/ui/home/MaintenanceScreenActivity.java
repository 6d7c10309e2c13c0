/*
 * Shows a maintenance notice. onCreate inflates the layout, binds the message view and replaces
 * its text with the "ping_message" intent extra when that extra is non-empty. onStart clears the
 * shared ping manager's service each time the screen starts.
 */
package jp.co.valvilio.shibuya.customer.app.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.common.ping.RakubinPingManager;

public class MaintenanceScreenActivity extends FragmentActivity {

    @BindView(R.id.ping_message)
    TextView mPingMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintenance_screen);
        // The bind has to come after setContentView, because the ping message view must already
        // exist when it is looked up.
        ButterKnife.bind(this);

        // A missing or empty extra leaves the layout's own text in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ping_message"))) {
            mPingMessage.setText(getIntent().getStringExtra("ping_message"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        RakubinPingManager.INSTANCE.pingService = null;
    }

}
