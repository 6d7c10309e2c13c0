/*
 * Plays short translate and alpha animations on views and returns at once for a null view. The
 * slide methods build their TranslateAnimation through slide, which measures in fractions of the
 * view's own size. They set visibility in the same call that starts the animation, so layout and
 * touch handling follow the final state at once.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide and fade animations of views. Each method sets the view's final visibility at once, so
 * the view's state does not wait for the animation to end.
 */
public final class AnimationUtility {

    private static final long SLIDE_DURATION_MS = 300;
    private static final long ALPHA_DURATION_MS = 150;

    private AnimationUtility() {
    }

    /**
     * Shows the view, sliding it up from the bottom of its own height.
     */
    public static void slideInView(Context context, View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Y runs from 1, one full height below the view's place, to 0, so the view ends where the
        // layout puts it.
        view.startAnimation(slide(0f, 0f, 1f, 0f));
    }

    /**
     * Hides the view, sliding it down out of its own height.
     */
    public static void slideOutView(Context context, View view) {
        if (view == null) {
            return;
        }
        // Y runs from 0 to 1, moving the view down by its own height.
        view.startAnimation(slide(0f, 0f, 0f, 1f));
        view.setVisibility(View.GONE);
    }

    /**
     * Hides a bar, sliding it up out of its own height.
     */
    public static void slideOutActionBar(Context context, View view) {
        if (view == null) {
            return;
        }
        // -1 moves the view up by its own height, the opposite direction to slideOutView.
        view.startAnimation(slide(0f, 0f, 0f, -1f));
        view.setVisibility(View.GONE);
    }

    /**
     * Dims the view briefly and brings it back, as feedback to a touch.
     */
    public static void startAlphaAnimation(View view, Context context) {
        if (view == null) {
            return;
        }
        // Alpha goes from 1 to 0.4 over 150 ms, and one reversed repeat brings it back to 1, so
        // the dip and return take about 300 ms in all.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(ALPHA_DURATION_MS);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Every value is a fraction of the view's own width or height because all four types are
     * RELATIVE_TO_SELF; every slide shares the 300 ms duration.
     */
    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SLIDE_DURATION_MS);
        return animation;
    }
}
