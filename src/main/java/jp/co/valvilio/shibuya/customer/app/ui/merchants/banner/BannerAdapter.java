package jp.co.valvilio.shibuya.customer.app.ui.merchants.banner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;

/**
 * The Banner adapter.
 */
public class BannerAdapter extends BaseCircularViewPagerAdapter<NoticeCampaignResponse> {
    private MerchantsActivity activity;

    /**
     * Instantiates a new Banner adapter.
     *
     * @param activity the activity
     * @param fm       the fm
     * @param banners  the banners
     */
    public BannerAdapter(MerchantsActivity activity, FragmentManager fm, List<NoticeCampaignResponse> banners) {
        super(fm, banners);
        this.activity = activity;
    }

    @Override
    protected Fragment createFragment(NoticeCampaignResponse item) {
        // Each page gets a fresh fragment holding only the banner's image and deep link.
        return BannerFragment.newInstance(activity, item);
    }


}
