/*
 * Copies the pager position into BannerHandler.currentPage on every scroll and selection, so
 * auto-scroll resumes from the page the user reached.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerHandler banner;

    BannerPageChangeListener(BannerHandler handler) {
        banner = handler;
    }

    @Override
    public final void onPageSelected(int position) {
        banner.currentPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        banner.currentPage = position;
    }


}
