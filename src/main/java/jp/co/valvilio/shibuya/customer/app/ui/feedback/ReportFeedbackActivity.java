/*
 * Shows a three-row menu, fetches the warehouse list when created, and keeps the first warehouse's
 * help-desk number for the call row. Picking the call row opens CallSupportCenterDialog with
 * whatever number is known at that moment. The call itself starts only after CALL_PHONE is granted
 * through the request code 100 round trip. Back either simply closes the screen or, when the
 * intent asked for it, opens the merchants screen first.
 */
package jp.co.valvilio.shibuya.customer.app.ui.feedback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.FeedbackReportAdapter;
import jp.co.valvilio.shibuya.customer.app.api.response.WareHouseResponse;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;

/**
 * The feedback menu: send feedback (FeedbackActivity), call the support centre, or read the FAQ.
 * Rows follow R.array.feedback_text. The support centre's number is the warehouse's help desk.
 */
public class ReportFeedbackActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        Response.Listener<WareHouseResponse[]>, Response.ErrorListener {

    /**
     * One icon per row of R.array.feedback_text, in the same order.
     */
    private static final int[] FEEDBACK_ICONS = {
            R.drawable.icon_feedback_send, R.drawable.icon_feedback_call, R.drawable.icon_feedback_faq};

    /**
     * Null until the warehouse reply sets it, and unchanged when the reply is empty or fails.
     */
    private String helpDeskNumber;

    private CallSupportCenterDialog callSupportDialog;

    /**
     * Decides what back does; set from the launching intent, and false when its extra is missing.
     */
    private boolean navigateToMerchants = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_feedback);
        super.onCreate(savedInstanceState);
        bindActionBarViews();
        lockDrawer();
        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
        ListView list = (ListView) findViewById(R.id.feedback_list);
        list.setAdapter(new FeedbackReportAdapter(this, FEEDBACK_ICONS));
        list.setOnItemClickListener(this);
        // The warehouse request runs in the background, so the call row can be used before it
        // answers.
        pendingRequests.add(shibuyaManager.getWareHouses(this, this));
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.VISIBLE);
        hamburgerButton.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.report_feedback_title));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the rows of R.array.feedback_text: 0 sends feedback, 1 calls support and
        // 2 opens the FAQ page; other positions do nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The dialog receives the number under "arg.number"; before the warehouse reply
                // arrives, this value is null.
                bundle.putString("arg.number", helpDeskNumber);
                callSupportDialog = CallSupportCenterDialog.newInstance(bundle);
                callSupportDialog.show(getSupportFragmentManager(), "dialog.call");
                break;
            case 2:
                Intent webIntent = new Intent(this, WebViewActivity.class);
                // The FAQ opens inside the app's WebViewActivity, with its title taken from the
                // menu string.
                webIntent.putExtra("web_url", "https://service.example/faq/");
                webIntent.putExtra("web_title", getString(R.string.menu_faq));
                startActivity(webIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResponse(final WareHouseResponse[] response) {
        removeFinishedRequests();
        // A null or empty array leaves any earlier number in place.
        if (response != null && response.length > 0) {
            // Only the first warehouse's number is used; the others are ignored.
            helpDeskNumber = response[0].getmHelpDeskNumber();
        }
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        errorHandler.handleError(error);
    }

    /**
     * Asks for CALL_PHONE when the support centre dialog finds it missing.
     */
    @Override
    public final void onNavigationHook() {
        // Request code 100 is checked again in onRequestPermissionsResult, so the two values must
        // stay equal.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
            final int[] grantResults) {
        if (requestCode == 100) {
            // The call starts only when the first result is a grant and a number is known. A
            // denied or cancelled request, which gives empty results, does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && helpDeskNumber != null && !helpDeskNumber.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + helpDeskNumber)));
            }
        } else {
            // Other request codes go to BaseActivity's handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onRetry() {
        showProgress();
    }

    @Override
    public final void onDismiss() {
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        // AppController starts the merchants screen first; finish then closes this screen in both
        // cases.
        if (navigateToMerchants) {
            AppController.openMerchantsScreen(this);
        }
        finish();
    }
}
