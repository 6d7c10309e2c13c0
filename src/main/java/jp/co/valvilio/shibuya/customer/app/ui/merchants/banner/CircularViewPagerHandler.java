package jp.co.valvilio.shibuya.customer.app.ui.merchants.banner;

import android.support.v4.view.ViewPager;

/**
 * The Circular view pager handler.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
    /**
     * The View pager.
     */
    ViewPager viewPager;

    private ViewPager.OnPageChangeListener listener;

    /**
     * Instantiates a new Circular view pager handler.
     *
     * @param viewPager the view pager
     */
    public CircularViewPagerHandler(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Starts on the first real item, skipping the fake page at 0.
        this.viewPager.setCurrentItem(1, false);
    }

    /**
     * Sets on page change listener.
     *
     * @param listener the listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPageSelected(final int position) {


        // The jump is delayed 300 ms so the swipe animation can finish first, and it is done
        // without animation so the jump cannot be seen.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example with 3 items: count 5, pageAmount 4, and position 0 jumps to 3, the last
                // real item.
                int pageAmount = viewPager.getAdapter().getCount() - 1; // viewPager page-count - 1
                if (position == 0) {
                    viewPager.setCurrentItem(pageAmount - 1, false); // Stand on first-page -> last real page
                } else if (position == pageAmount) {
                    viewPager.setCurrentItem(1, false); // Stand on last page -> first real page
                }
            }
        }, 300L);
        if (listener != null) { // Decrement current position for external listener (Remove fake pages)
            // Fake pages give -1 or the item count. The listener is later called again with the
            // real index after the jump.
            listener.onPageSelected(position - 1);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (listener != null) { // Decrement current position for external listener (Remove fake pages)
            listener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
        }
    }
}
