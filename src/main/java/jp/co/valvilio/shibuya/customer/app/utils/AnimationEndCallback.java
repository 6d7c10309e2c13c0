/*
 * Passes only the end of an animation on to OrderManager's listener; the start, repeat and cancel
 * callbacks do nothing here, though a cancelled animator still reports its end, which reaches the
 * listener.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.animation.Animator;

public class AnimationEndCallback implements Animator.AnimatorListener {
    final OrderManager.OnAnimationEndListener listener;
    final OrderManager manager;

    public AnimationEndCallback(OrderManager manager, OrderManager.OnAnimationEndListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // A null listener is allowed, so a marker can move with no one told when it stops.
        if (this.listener != null) {
            this.listener.onAnimationEnd();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }
}
