package jp.co.valvilio.shibuya.customer.app.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for download_app; the debouncing base drops repeated taps in quick succession.
 */
class ServiceClosedActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final ServiceClosedActivity$$ViewBinder binder;
    final ServiceClosedActivity activity;
    ServiceClosedActivity$$ViewBinder$1(ServiceClosedActivity$$ViewBinder binder, ServiceClosedActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        // Forwards the click to the activity, so the handler must stay package-visible.
        activity.onDownloadAppClicked();
    }
}
