/*
 * Shows a swipeable pager of campaign banners as a RecyclerView row and advances it by one page
 * every 2.5 seconds. The timer is a Runnable that reposts itself on a Handler, so it runs until
 * callbacks are removed. loadBanner rebuilds the adapter and listeners and restarts the timer, and
 * clearBanner stops it and hides the row. currentPage is shared with BannerPageChangeListener,
 * which overwrites it as the user swipes, so the next tick continues from the page on screen.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.banner.BannerAdapter;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.banner.CircularViewPagerHandler;

public class BannerHandler extends RecyclerView.ViewHolder {

    MerchantsActivity activity;
    ViewPager viewPager;
    ArrayList items;
    Handler handler;
    int currentPage = 0;
    private View rootView;

    public BannerHandler(View itemView, MerchantsActivity activity) {
        super(itemView);
        items = new ArrayList();
        this.activity = activity;
        this.rootView = itemView;
        viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
        handler = new Handler();
    }

    /**
     * Each tick moves to currentPage + 1 and then schedules itself again. The loop ends only
     * through handler.removeCallbacks.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            currentPage++;
            viewPager.setCurrentItem(currentPage);
            handler.postDelayed(autoScrollTask, 2500L);
        }
    };

    /**
     * Shows the banners in the pager, wrapping around at both ends, and starts the auto-scroll.
     */
    public void loadBanner(NoticeCampaignResponse[] campaigns) {
        // Cancels any pending tick first, so calling loadBanner again does not start a second loop
        // that would double the scroll rate.
        handler.removeCallbacks(autoScrollTask);
        items = new ArrayList(Arrays.asList(campaigns));
        // Drops the previous listeners so that each reload does not stack another pair on the
        // pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(new BannerAdapter(activity, activity.getSupportFragmentManager(), items));
        viewPager.addOnPageChangeListener(new CircularViewPagerHandler(viewPager));
        viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
        // Syncs the counter with the pager so that the first tick advances from the page actually
        // shown.
        currentPage = viewPager.getCurrentItem();
        rootView.setVisibility(View.VISIBLE);
        // With zero or one banner no timer is started, so the pager stays still.
        if (items.size() > 1) {
            handler.postDelayed(autoScrollTask, 2500L);
        }
    }

    /**
     * Stops the auto-scroll and hides the banner area.
     */
    public void clearBanner() {
        handler.removeCallbacks(autoScrollTask);
        items.clear();
        rootView.setVisibility(View.GONE);
    }

    public View getmItemView() {
        return rootView;
    }

    /**
     * Before layout the measured height is 0, so the 70dp dimension is returned instead.
     */
    public int getViewHeight() {
        return rootView.getMeasuredHeight() > 0
                ? rootView.getMeasuredHeight() : (int) activity.getResources().getDimension(R.dimen.dimen_70dp);
    }
}
