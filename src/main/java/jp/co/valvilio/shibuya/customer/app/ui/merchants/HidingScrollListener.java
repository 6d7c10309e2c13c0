/*
 * Tracks how far a collapsible header is pushed away, as scrollOffset between 0 and maxOffset,
 * along with the total vertical scroll. Every scroll event reports the offset through
 * onOffsetChanged. When scrolling stops, the header snaps fully shown or fully hidden through
 * onShow and onHide.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.support.v7.widget.RecyclerView;

/**
 * @Description: This class handles the scroll of RecyclerView
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Both thresholds are static, so constructing another listener overwrites them for every
     * instance.
     */
    private static float showThreshold = 0;
    private static float hideThreshold = 0;
    private int totalScrollY;
    private int scrollOffset = 0;
    private boolean visible = true;
    private int maxOffset;

    public HidingScrollListener(int maxOffset, int hidingScrollItemThreshold) {

        this.maxOffset = maxOffset;
        hideThreshold = hidingScrollItemThreshold;
        showThreshold = maxOffset - hidingScrollItemThreshold;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // User has released the view

            // Within maxOffset of the top, the header is always shown.
            if (totalScrollY < maxOffset) {//When view is almost scrolled to top, make it visible.
                setVisible();
            } else {
                if (visible) {
                    // For example, with maxOffset 100 and a threshold of 20, showThreshold is 80,
                    // so an offset of 85 hides the header and 60 shows it.
                    if (scrollOffset > showThreshold) setInvisible();
                    else setVisible();
                } else {
                    // Shows again once scrolled back more than hideThreshold from a full hide.
                    if ((maxOffset - scrollOffset) > hideThreshold) setVisible();
                    else setInvisible();
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset is clamped before it is reported, but the addition below can push it past the
        // range until the next call. With maxOffset 100, offset 90 and dy 30, the call reports 90
        // and stores 120, and the next call clamps it to 100.
        if (scrollOffset > maxOffset) {
            scrollOffset = maxOffset;
        } else if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        onOffsetChanged(scrollOffset);
        if ((scrollOffset < maxOffset && dy > 0) || (scrollOffset > 0 && dy < 0)) {
            scrollOffset = scrollOffset + dy;
        }
        if (totalScrollY < 0) {
            totalScrollY = 0;
        } else {
            totalScrollY = totalScrollY + dy;
        }
    }

    /**
     * onShow fires only when the header was not already fully shown, which avoids repeated
     * callbacks.
     */
    private void setVisible() {
        if (scrollOffset > 0) {
            onShow();
            scrollOffset = 0;
        }
        visible = true;
    }

    private void setInvisible() {
        if (scrollOffset < maxOffset) {
            onHide();
            scrollOffset = maxOffset;
        }
        visible = false;
    }

    public abstract void onShow();

    public abstract void onOffsetChanged(int offset);

    public abstract void onHide();
}
