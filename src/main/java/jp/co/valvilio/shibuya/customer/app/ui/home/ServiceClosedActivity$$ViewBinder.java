/*
 * Wires ServiceClosedActivity to its views. bind stores the ping message TextView on the activity
 * and gives the download_app view a debouncing click listener that calls onDownloadAppClicked. The
 * returned InnerUnbinder keeps the clicked view so that unbind can detach the listener. unbind
 * then nulls both references and marks itself cleared. Until then, the listener holds the activity
 * through its own field.
 */
package jp.co.valvilio.shibuya.customer.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public class ServiceClosedActivity$$ViewBinder<T extends ServiceClosedActivity> implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        ServiceClosedActivity activity = (ServiceClosedActivity) target;
        InnerUnbinder<ServiceClosedActivity> inner = new InnerUnbinder<>(activity);

        activity.mPingMessage = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.ping_message, "field 'mPingMessage'"), R.id.ping_message, "field 'mPingMessage'");

        // The "method 'onDownloadAppClicked'" text is used only to describe the missing view if
        // the lookup fails.
        inner.downloadAppView = (View) finder.findRequiredView(source,
                R.id.download_app, "method 'onDownloadAppClicked'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // the activity once.
        inner.downloadAppView.setOnClickListener(new DownloadAppClickListener(this, activity));

        return inner;
    }

    public static class InnerUnbinder<T extends ServiceClosedActivity> implements
            Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The check runs before downloadAppView is touched, so a repeated unbind throws this
            // exception rather than hitting a null view.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mPingMessage = null;
            // Removing the listener drops the view's path to the listener and, through it, to the
            // activity.
            downloadAppView.setOnClickListener(null);
            downloadAppView = null;
            target = null;
        }

        /**
         * Set by bind before the unbinder is returned, so it is non-null whenever unbind gets past
         * the check.
         */
        View downloadAppView;

    }

    /**
     * Turns each debounced click on download_app into a call to the activity's package-private
     * handler.
     */
    private static final class DownloadAppClickListener extends DebouncingOnClickListener {
        final ServiceClosedActivity$$ViewBinder binder;
        final ServiceClosedActivity activity;
        DownloadAppClickListener(ServiceClosedActivity$$ViewBinder binder, ServiceClosedActivity activity) {
            super();
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.onDownloadAppClicked();
        }
    }

}
