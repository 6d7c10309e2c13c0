/*
 * Binds a sub category row's name text view into a ChildHolder and returns an unbinder that sets
 * it back to null.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public final class PartnerCategoryListAdapter$ChildHolder$$ViewBinder<T extends PartnerCategoryListAdapter.ChildHolder>
        implements ViewBinder {
  @Override public final Unbinder bind(Finder finder, Object target, Object source) {
    PartnerCategoryListAdapter.ChildHolder holder = (PartnerCategoryListAdapter.ChildHolder) target;
    InnerUnbinder unbinder = new InnerUnbinder<>(holder);
    // findRequiredView throws if the row layout has no category_name view.
    holder.mCategoryName = (TextView) finder.castView(finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'"), R.id.category_name, "field 'mCategoryName'");
    return unbinder;
  }

  public static final class InnerUnbinder<T extends PartnerCategoryListAdapter.ChildHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mCategoryName = null;
      target = null;
    }
  }
}
