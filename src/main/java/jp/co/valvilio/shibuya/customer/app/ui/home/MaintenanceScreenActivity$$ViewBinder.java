/*
 * Binds the maintenance activity's ping message TextView and returns an unbinder that later clears
 * it. bind looks the view up by id in source, casts it to TextView and writes it straight into the
 * activity's field. The returned InnerUnbinder keeps the activity until unbind nulls that field
 * and then its own reference, so unbind can succeed only once.
 */
package jp.co.valvilio.shibuya.customer.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public class MaintenanceScreenActivity$$ViewBinder<T extends MaintenanceScreenActivity> implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        MaintenanceScreenActivity activity = (MaintenanceScreenActivity) target;
        InnerUnbinder<MaintenanceScreenActivity> inner = new InnerUnbinder<>(activity);

        // findRequiredView throws if the layout has no view with this id, and the description
        // string names mPingMessage in that error.
        activity.mPingMessage = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.ping_message, "field 'mPingMessage'"), R.id.ping_message, "field 'mPingMessage'");

        return inner;
    }

    public static class InnerUnbinder<T extends MaintenanceScreenActivity> implements
            Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mPingMessage = null;
            target = null;
        }
    }

}
