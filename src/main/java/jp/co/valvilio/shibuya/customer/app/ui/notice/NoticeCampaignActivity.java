/*
 * Shows a pull-to-refresh list of either campaigns or notices, chosen by the "CAMPAIGN_OR_NOTICE"
 * intent extra, and opens a detail screen for a tapped item. onCreate and onNewIntent store the
 * mode in currentMode and the static campaignOrNotice, set up the action bar and navigation, then
 * call loadNoticeCampaigns. That method queues a request with this activity as both listener and
 * error listener. onResponse either fills the adapter or shows the empty-state text, and both
 * callbacks end the refresh animation. A pull gesture calls loadNoticeCampaigns again through
 * ListRefreshHandler. Taps index into the last array received, so they rely on the adapter showing
 * that same array.
 */
package jp.co.valvilio.shibuya.customer.app.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.NoticeCampaignAdapter;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;

public class NoticeCampaignActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {
    /**
     * Type codes sent to getNoticeCampaigns: 2 for "campaign", 3 for "notice" and 1 for any other
     * non-empty mode.
     */
    private static int noticeType = 3;
    private static int campaignType = 2;
    private static int defaultType = 1;
    /**
     * This field is static, so it is shared by every instance. It holds the mode of the instance
     * most recently created, given a new intent or resumed, which the drawer reads; each instance
     * uses and forwards its own currentMode.
     */
    public static String campaignOrNotice;
    /**
     * This instance's mode, read from the intent extra; it is null when the extra is absent.
     */
    private String currentMode;
    @BindView(R.id.notice_campaign_list)
    ListView mList;
    @BindView(R.id.text_no_item)
    TextView textNoItem;
    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mFrameRefresh;
    private Context context;
    private NaviFragment naviFragment2 = null;
    private NoticeCampaignAdapter adapter;
    /**
     * The last array delivered to onResponse; onNewsItemClicked indexes it by list position.
     */
    private NoticeCampaignResponse[] campaigns;
    /**
     * Comes from the "IS_NAVIGATE_TO_MERCHANTS_SCREEN" extra and changes what the back key does.
     */
    private boolean navigateToMerchants = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with these
        // views already present.
        setContentView(R.layout.activity_notice_campaign);
        super.onCreate(savedInstanceState);
        // Binding must come before mFrameRefresh and the list are used below.
        ButterKnife.bind(this);
        context = this;
        navigateToMerchants = getIntent().getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN",false);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra makes both fields null, and with a null mode loadNoticeCampaigns
            // sends no request.
            campaignOrNotice = currentMode = intent.getStringExtra("CAMPAIGN_OR_NOTICE");
        }
        bindActionBarViews();
        setCommonNavigation();
        naviFragment2 = NaviFragment.newInstance();
        // commitAllowingStateLoss lets the drawer fragment be added even after the state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.left_drawer, naviFragment2).commitAllowingStateLoss();

        MaterialHeader materialHeader = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        materialHeader.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and is
        // as tall as its content.
        materialHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        materialHeader.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        materialHeader.setPtrFrameLayout(mFrameRefresh);
        // The loading state lasts at least 1000 ms, and the header then takes 1500 ms to close.
        mFrameRefresh.setLoadingMinTime(1000);
        mFrameRefresh.setDurationToCloseHeader(1500);
        mFrameRefresh.setHeaderView(materialHeader);
        // Registering the header as a UI handler lets it animate with the pull position and
        // refresh state.
        mFrameRefresh.addPtrUIHandler(materialHeader);
        mFrameRefresh.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        mFrameRefresh.setPtrHandler(new ListRefreshHandler(this));

        loadNoticeCampaigns();
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.VISIBLE);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
    }

    /**
     * Sends the list request chosen by currentMode and sets the title to match. For an
     * unknown non-empty mode, the type is 1 and the title is set to null.
     */
    final void loadNoticeCampaigns() {
        showProgress();
        String titleText = null;
        // A null or empty mode skips both the request and the title change; "campaign" and
        // "notice" each get their own title and type.
        if (currentMode != null && !currentMode.isEmpty()) {
            if (currentMode.equals("campaign")) {
                titleText = getString(R.string.campaign_list);
                pendingRequests.add(shibuyaManager.getNoticeCampaigns(this, this, campaignType, false));
            } else if (currentMode.equals("notice")) {
                titleText = getString(R.string.notice_list);
                pendingRequests.add(shibuyaManager.getNoticeCampaigns(this, this, noticeType, false));
            } else {
                pendingRequests.add(shibuyaManager.getNoticeCampaigns(this, this, defaultType, false));
            }
            titleView.setText(titleText);
        }
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onDismiss() {
    }

    @OnItemClick
    public void onNewsItemClicked(final int position) {
        Intent intent = new Intent(context, NoticeCampaignDetailActivity.class);
        // The position is used directly as an index into campaigns, and its id is passed as a
        // string in "notice_campaign_id".
        intent.putExtra("notice_campaign_id", String.valueOf(campaigns[position].getmId()));
        // The detail screen uses this mode to choose its title.
        intent.putExtra("notice_or_campaign", currentMode);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        campaignOrNotice = currentMode;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The reused instance takes the new mode, which is null if the extra is absent, and
            // then rebuilds the action bar and reloads.
            campaignOrNotice = currentMode = intent.getStringExtra("CAMPAIGN_OR_NOTICE");
        }
        bindActionBarViews();
        setCommonNavigation();
        loadNoticeCampaigns();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The pull animation is ended first so the list can be pulled again after the error is
        // handled.
        mFrameRefresh.refreshComplete();
        errorHandler.handleError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // Responses of any other type are ignored.
        if (response instanceof NoticeCampaignResponse[]) {
            campaigns = (NoticeCampaignResponse[]) response;

            try {
                if (campaigns.length > 0) {
                    mList.setVisibility(View.VISIBLE);
                    textNoItem.setVisibility(View.GONE);
                    // The adapter is created on the first non-empty load and later only receives
                    // new data; it is then set on the list again.
                    if (adapter == null) {
                        adapter = new NoticeCampaignAdapter(context, campaigns);
                    } else {
                        adapter.setData(campaigns);
                    }

                    mList.setAdapter(adapter);
                } else {
                    mList.setVisibility(View.GONE);
                    textNoItem.setVisibility(View.VISIBLE);
                    // An empty result shows the campaign text only for "campaign"; every other
                    // mode shows the notice text.
                    if (currentMode.equals("campaign")) {
                        textNoItem.setText(getString(R.string.no_campaign));
                    } else {
                        textNoItem.setText(getString(R.string.no_notice));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideProgress();
            mFrameRefresh.refreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with the flag, back opens the merchants screen instead of the
        // default back handling.
        if (navigateToMerchants) {
            AppController.getInstance().openMerchantsScreen(context);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Connects the pull gesture to the activity: it allows a pull only when the content permits it
     * and then reloads the list.
     */
    private static final class ListRefreshHandler
      implements PtrHandler
    {
      final NoticeCampaignActivity activity;

      ListRefreshHandler(NoticeCampaignActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
      {
        // This defers to the library's default check of whether the content can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }

      @Override
      public final void onRefreshBegin(PtrFrameLayout frame)
      {
        // reload the list shortly after the pull gesture starts
        frame.postDelayed(new ReloadListRunnable(this), 10L);
      }

      /**
       * Runs on the frame's message queue 10 ms after the refresh begins; the refresh then ends
       * when one of the request callbacks calls refreshComplete.
       */
      private static final class ReloadListRunnable
        implements Runnable
      {
        final ListRefreshHandler refreshHandler;

        ReloadListRunnable(ListRefreshHandler refreshHandler)
        {
          this.refreshHandler = refreshHandler;
        }

        @Override
        public void run()
        {
          this.refreshHandler.activity.loadNoticeCampaigns();
        }
      }
    }

}
