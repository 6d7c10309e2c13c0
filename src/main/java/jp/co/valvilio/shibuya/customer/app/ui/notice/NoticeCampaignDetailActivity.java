/*
 * Shows one notice or campaign, fetched by the id that the list screen passes in
 * "notice_campaign_id". onCreate binds the views and sets the action bar to a back button with the
 * drawer locked. It then picks the title from "notice_or_campaign" and queues a GET request with
 * the id as its "id" parameter, with this activity as both listeners. onResponse fills the image,
 * title, reformatted date and HTML description. Both the toolbar back button and the back key go
 * through onBackPressed, which can redirect to the merchants screen.
 */
package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.request.NoticeCampaignDetailRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignDetailResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class NoticeCampaignDetailActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.title)
    TextView mActionBarTitle;
    @BindView(R.id.notice_campaign_title)
    TextView mTitle;
    @BindView(R.id.display_date)
    TextView mDisplayDate;
    @BindView(R.id.description)
    TextView mDescription;
    /**
     * Read from the "IS_NAVIGATE_TO_MERCHANTS_SCREEN" extra; it decides whether back opens the
     * merchants screen.
     */
    private boolean navigateToMerchants = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice_campaign_details);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN",false);
        String noticeOrCampaign = intent.getStringExtra("notice_or_campaign");
        // The base version is called directly, and this screen then shows only the back button.
        super.bindActionBarViews();
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        lockDrawer();
        hamburgerButton.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        firstIcon.setVisibility(View.GONE);
        cartCount.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);

        // Only "campaign" gets the campaign title; every other value, including "notice", gets the
        // notice title.
        if (noticeOrCampaign.equals("campaign")) {
            mActionBarTitle.setText(getString(R.string.campaign_detail));
        } else {
            mActionBarTitle.setText(getString(R.string.notice_detail));
        }

        showProgress();
        NoticeCampaignDetailRequest.Builder builder = new NoticeCampaignDetailRequest.Builder(intent.getStringExtra("notice_campaign_id"));
        BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, UrlConstants.getUrlNewsCampaignDetails());
        // The id string from the intent goes through the builder and is sent as the "id" query
        // parameter.
        settings.setGetParam("id", String.valueOf(builder.campaignId));
        // The queued request is added to pendingRequests, and its result arrives in onResponse or
        // onErrorResponse.
        pendingRequests.add(shibuyaManager.enqueue(new NoticeCampaignDetailRequest(settings, this, this, (byte) 0)));
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view given this listener, so this is the only case
            // handled.
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Progress is hidden before the type check, so a response of any type ends it.
        hideProgress();
        if (response instanceof NoticeCampaignDetailResponse) {
            NoticeCampaignDetailResponse detailResponses = (NoticeCampaignDetailResponse) response;

            // The image loads asynchronously into mImageView using the shared default display
            // options.
            ImageLoader.getInstance().displayImage(detailResponses.getImageUrl(), mImageView, CommonUtils.getDefaultDisplayOptions());
            mTitle.setText(detailResponses.getTitle());
            // The date is converted from the ISO date-time format to the slash date format defined
            // in CommonUtils.
            String notice_date = CommonUtils.reformatDate(detailResponses.getDisplayDateTime(), CommonUtils.isoDateTimeFormat, CommonUtils.slashDateFormat);
            mDisplayDate.setText(notice_date);
            // The HTML body is turned into styled text before it is shown.
            mDescription.setText(CommonUtils.fromHtml(detailResponses.getHtmlString()));
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        errorHandler.handleError(error);

    }

    @Override
    public void onBackPressed() {
        // This mirrors the list screen: with the flag set, back opens the merchants screen instead
        // of the default back handling.
        if (navigateToMerchants) {
            AppController.getInstance().openMerchantsScreen(this);
        } else {
            super.onBackPressed();
        }
    }

}
